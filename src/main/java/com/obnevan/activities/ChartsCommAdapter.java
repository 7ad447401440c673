package com.obnevan.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

/**
 * Fills the ranking list from the activity's items list, building each row from charts_comm_item.
 * Rows are reused through a view holder stored in the view's tag.
 */
public class ChartsCommAdapter extends BaseAdapter 
{
	/**
	 * Scratch reference set again on every getView call; it does not keep state between rows.
	 */
	ChartsCommViewHolder holder;
	final ChartsCommActivity activity;
	
	public ChartsCommAdapter(ChartsCommActivity activ){
		activity = activ;
	}
	
	@Override
	public int getCount() {
		// Reads the activity's list directly, so a new adapter or a refresh is needed after the
		// list changes.
		return activity.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the row object.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.charts_comm_item, null);
			holder = new ChartsCommViewHolder(activity);
			holder.rankingView = (TextView) convertView.findViewById(R.id.charts_comm_item_flowinventoryranking);
			holder.nickNameView = (TextView) convertView.findViewById(R.id.charts_comm_item_flowinventorynickName);
			holder.flowView = (TextView) convertView.findViewById(R.id.charts_comm_item_flowinventoryflow);
			// The holder is stored in the tag so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		} else{
			holder = (ChartsCommViewHolder) convertView.getTag();
		}
		
		// The ranking view shows the record's name, the nickname view its account, and the flow
		// view the flow with "M" added.
		holder.rankingView.setText(activity.items.get(position).getName());
		holder.nickNameView.setText(activity.items.get(position).getAccount());
		holder.flowView.setText(activity.items.get(position).getFlow() + "M");
		return convertView;
	}
}
