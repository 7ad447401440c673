/*
 * Binds purchasable order items to rows with an icon, a shortened product name and a 购买 button.
 * Rows are recycled through an OrderListAdapterViewHolder kept as the row tag. The button's click
 * handler opens DialogActivity with the item's ordering fields and a dialog-type chosen from the
 * item's type.
 */
package com.bramerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.activity.DialogActivity;
import com.bramerex.data.OrderItem;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
	private String TAG = "OrderListAdapter";
	/**
	 * Shared with the caller, not copied; elements must be OrderItem.
	 */
	private List mOrderList;
	private LayoutInflater mInflater;
	Context mContext;
	private int orderType = 48;
	public OrderListAdapter(Context c, List list){
		super();
		this.mContext = c;
		this.mOrderList = list;
	}
	public OrderListAdapter(Context c, List list, int type){
		super();
		this.mContext = c;
		this.mOrderList = list;
		this.orderType = type;
	}
	/**
	 * Appends without notifying the list view.
	 */
	public void addItem(OrderItem it){
		mOrderList.add(it);
	}
	public int getCount() {
		return mOrderList.size();
	}
	public OrderItem getItem(int position) {
		return (OrderItem) mOrderList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderItem item = getItem(position);
		OrderListAdapterViewHolder holder = null;
		if (convertView == null){
			if(mInflater == null){
				mInflater = LayoutInflater.from(mContext);
			}
			holder = new OrderListAdapterViewHolder();
			convertView = mInflater.inflate(R.layout.download_manager_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pay = (Button) convertView.findViewById(R.id.pay);
			convertView.setTag(holder);
		}
		else{
			holder = (OrderListAdapterViewHolder) convertView.getTag();
		}
		holder.icon.setImageDrawable(item.getIcon());
		String productName = item.getProductName();
		// show the name without its parenthesised suffix
		int bracketIndex = productName.indexOf("(");
		// Only an opening parenthesis after the first character trims the name, so "Pack 50M(30
		// days)" becomes "Pack 50M", while a name starting with "(" is kept whole; a null name
		// throws at indexOf.
		if(bracketIndex > 0){productName = productName.substring(0, bracketIndex);}
		holder.title.setText(productName);
		holder.pay.setText("购买");
		// The listener is replaced on every bind, so a recycled row's button acts on its current
		// item.
		holder.pay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(mContext, DialogActivity.class);
				// The dialog-type follows the item's type; every type sends the product, pricing
				// and port fields.
				switch(item.getType()){
				// A type outside 1 to 3 adds no dialog-type extra.
				case 1:
					i.putExtra("dialog-type", 147);
					break;
				case 2:
					i.putExtra("dialog-type",148);
					break;
				case 3:
					i.putExtra("dialog-type", 149);
					break;
				}
				// The full product name, suffix included, is sent rather than the shortened title.
				i.putExtra("productName",item.getProductName());
				i.putExtra("description",item.getDescription());
				i.putExtra("preferentialDescription",item.getPreferentialDescription());
				i.putExtra("orderMethod",item.getOrderMethod());
				i.putExtra("orderTriggerContent",item.getOrderTriggerContent());
				i.putExtra("port",item.getPort());
				i.putExtra("price",item.getPrice());
				i.putExtra("teleCode",item.getTeleCode());
				i.putExtra("teleProductCode",item.getTeleProductCode());
				i.putExtra("subProvince", item.getSubProvince());
				i.putExtra("direction", item.getDirection());
				// NEW_TASK lets a non-activity mContext start the dialog.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		});
		return convertView;
	}
}
