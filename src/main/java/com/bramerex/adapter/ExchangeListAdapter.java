/*
 * Binds order items to rows with an icon, a product name, an action button and, in the
 * exchanged-list mode, an exchange time. The mode comes from activityType, which stays
 * ACTIVITY_FLOW_EXCHANGE unless the three-argument constructor sets it. The mode decides the
 * button's label, its visibility and which extras reach DialogActivity. Rows are recycled through
 * an ExchangeListAdapterViewHolder kept as the row tag, and each click builds its Intent from the
 * item captured when the row was last bound.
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
import com.bramerex.GlobalData;
import com.bramerex.activity.DialogActivity;
import com.bramerex.data.OrderItem;
import com.bramerex.utility.GLog;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter{
	String TAG = "ExchangeListAdapter";
	/**
	 * Shared with the caller, not copied; elements must be OrderItem for the cast in getItem to
	 * succeed.
	 */
	private List mOrderList;
	private LayoutInflater mInflater;
	Context mContext;
	int activityType = GlobalData.ACTIVITY_FLOW_EXCHANGE;
	public ExchangeListAdapter(Context c, List list){
		super();
		this.mContext = c;
		this.mOrderList = list;
	}
	public ExchangeListAdapter(Context c, List list, int type){
		super();
		this.mContext = c;
		this.mOrderList = list;
		this.activityType = type;
	}
	/**
	 * Appends without notifying; callers call notifyDataSetChanged afterwards.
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
	/**
	 * position is declared final so the click listener can send it as the index extra.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderItem item = getItem(position);
		ExchangeListAdapterViewHolder holder = null;
		if (convertView == null){
			if(mInflater == null){
				mInflater = LayoutInflater.from(mContext);
			}
			holder = new ExchangeListAdapterViewHolder();
			convertView = mInflater.inflate(R.layout.download_manager_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pay = (Button) convertView.findViewById(R.id.pay);
			holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
			convertView.setTag(holder);
		}
		else{
			holder = (ExchangeListAdapterViewHolder) convertView.getTag();
		}
		holder.icon.setImageDrawable(item.getIcon());
		holder.title.setText(item.getProductName());
		// For 289 the time is shown, with 5px of right padding, and the button only while the
		// package has not been given away.
		if(activityType == GlobalData.ACTIVITY_EXCHANGED_LIST){
			// Set on every bind, so a recycled row reflects the current item's give state.
			holder.pay.setVisibility(item.getHasGive() == 0 ? View.VISIBLE : View.GONE);
			holder.dateTime.setVisibility(View.VISIBLE);
			holder.dateTime.setPadding(0, 0, 5, 0);
			holder.dateTime.setText(item.getExchangeTime());
			// In this mode the whole row opens DialogActivity with the exchange and give details,
			// tagged ACTIVITY_EXCHANGED_LIST_ITEM.
			convertView.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0){
					GLog.i(TAG,"Item click!");
							Intent i=new Intent(mContext, DialogActivity.class);
							i.putExtra("exchangeTime",item.getExchangeTime());
							i.putExtra("giveTime",item.getGiveTime());
							i.putExtra("toUser",item.getToUser());
							i.putExtra("hasGive",item.getHasGive());
							i.putExtra("dialog-type", GlobalData.ACTIVITY_EXCHANGED_LIST_ITEM);
							// NEW_TASK is required when mContext is not an activity, because such
							// a context cannot start an activity without it.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(i);
				}
			});
		}
		// The pay button gets its label and listener in every other mode, and in the exchanged
		// list only while getHasGive() is 0; there it reads 赠送, and elsewhere 兑换.
		if(activityType != GlobalData.ACTIVITY_EXCHANGED_LIST || item.getHasGive() == 0){
			holder.pay.setText(activityType == GlobalData.ACTIVITY_EXCHANGED_LIST ? "赠送" : "兑换");
			holder.pay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent i=new Intent(mContext, DialogActivity.class);
					// Flow exchange sends price, orderMethod, teleProductCode and useRange, which
					// the exchanged-list branch leaves out.
					if(activityType == GlobalData.ACTIVITY_FLOW_EXCHANGE){
						i.putExtra("dialog-type",activityType);//同activity_types
						i.putExtra("productName",item.getProductName());
						i.putExtra("description",item.getDescription());
						i.putExtra("productId",item.getProductId());
						i.putExtra("id",item.getDbId());
						i.putExtra("preferentialDescription",item.getPreferentialDescription());
						i.putExtra("orderMethod", item.getOrderMethod());
						i.putExtra("price",item.getPrice());
						i.putExtra("teleProductCode",item.getTeleProductCode());
						i.putExtra("useRange",item.getUseRange());
						i.putExtra("teleCode",item.getTeleCode());
						i.putExtra("costFlow",item.getCostFlow());
						i.putExtra("subProvince", item.getSubProvince());
						i.putExtra("provinceCode", item.getProvinceCode());
						i.putExtra("direction", item.getDirection());
					}
					else if(activityType == GlobalData.ACTIVITY_EXCHANGED_LIST){
						i.putExtra("dialog-type",activityType);//同activity_types
						i.putExtra("productName",item.getProductName());
						i.putExtra("description",item.getDescription());
						i.putExtra("preferentialDescription",item.getPreferentialDescription());
						i.putExtra("id",item.getDbId());
						i.putExtra("productId",item.getProductId());
						i.putExtra("account",item.getAccount());
						i.putExtra("costFlow",item.getCostFlow());
						i.putExtra("teleCode", item.getTeleCode());
						i.putExtra("index", position);
						i.putExtra("subProvince", item.getSubProvince());
						i.putExtra("provinceCode", item.getProvinceCode());
						i.putExtra("direction", item.getDirection());
					}
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
				}
			});
		}
		return convertView;
	}
}
