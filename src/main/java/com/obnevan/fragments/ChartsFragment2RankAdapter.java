/*
 * Supplies the ChartsFragment2 ranking list with one flow_inventory row per entry of the
 * fragment's items list. getView inflates a new row each call, gathers the rank, nickname and flow
 * views into a ChartsFragment2ViewHolder, and fills them from items at that position. It uses the
 * same medal, masking and "M" suffix rules as ChartsFragment1RankAdapter, so the two lists look
 * alike.
 */
package com.obnevan.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

public class ChartsFragment2RankAdapter extends BaseAdapter {
    final ChartsFragment2 fragment;

	public ChartsFragment2RankAdapter(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.flow_inventory, null);
		ChartsFragment2ViewHolder holder = new ChartsFragment2ViewHolder(this.fragment);
		holder.rankView = (TextView) convertView.findViewById(R.id.flowinventoryranking);
		holder.nickNameView = (TextView) convertView.findViewById(R.id.flowinventorynickName);
		holder.flowView = (TextView) convertView.findViewById(R.id.flowinventoryflow);
		holder.rankView.setText((position+1)+"");
		// The position is converted to a 1-based rank. Ranks 1, 2 and 3 get the matching medal
		// drawable with the digit text cleared, and every later rank shows its number.
		if(position+1 == 1) {
			holder.rankView.setBackgroundResource(R.drawable.icon_70_rank_1);
			holder.rankView.setText("");			
		}
		if(position+1 == 2) {
			holder.rankView.setBackgroundResource(R.drawable.icon_70_rank_2);
			holder.rankView.setText("");			
		}
		if(position+1 == 3) {
			holder.rankView.setBackgroundResource(R.drawable.icon_70_rank_3);
			holder.rankView.setText("");
		}
		
		// phone-number nicknames are shown with the middle digits masked
		if(ChartsFragment2.isPhoneNumber(this.fragment.items.get(position).getNickname())) {
			// The prefix always has length 3, because the length minus the length of substring(3)
			// is 3. "13812345678" is therefore shown as "138****5678", and the nickname must be at
			// least seven characters long.
			holder.nickNameView.setText(this.fragment.items.get(position).getNickname().substring(0, this.fragment.items.get(position).getNickname().length()-this.fragment.items.get(position).getNickname().substring(3).length()) + "****"+this.fragment.items.get(position).getNickname().substring(7));
		}
		else
		{
			holder.nickNameView.setText(this.fragment.items.get(position).getNickname());
		}		
		// A flow of 45 is displayed as "45M".
		holder.flowView.setText(this.fragment.items.get(position).getFlow()+"M");
		return convertView;
	}
}
