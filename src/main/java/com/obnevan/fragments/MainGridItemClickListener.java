/*
 * Routes taps on the main grid, and a tap does nothing unless MainActivity.checkLogin returns
 * true. The tapped cell's list index is pageIndex * 6 + position, the same mapping MainGridAdapter
 * uses, so the two must stay in step. The last item opens ModulsSelectActivity. Every other item
 * is dispatched on its type code to a web page, the offer wall, or the play, share or invitation
 * activity.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.android.DMOfferWall;

import com.obnevan.activities.InvitationActivity;
import com.obnevan.activities.MainActivity;
import com.obnevan.activities.ModulsSelectActivity;
import com.obnevan.activities.PlayActivity2;
import com.obnevan.activities.ShareActivity;
import com.obnevan.activities.WebActivity;

class MainGridItemClickListener implements AdapterView.OnItemClickListener {
    final MainFragment fragment;

	MainGridItemClickListener(MainFragment mainFragment) {
		fragment = mainFragment;
	}
	
	@Override
	public void onItemClick(AdapterView parentView, View view, int position, long id) {
		MainActivity activity = (MainActivity) this.fragment.getActivity();
		if (activity.checkLogin()) {
			if(fragment.pageIndex * 6 + position == MainFragment.gridItems.size() - 1) {
				Intent req = new Intent(this.fragment.getActivity(), ModulsSelectActivity.class);
				// The activity is started through the hosting activity rather than the fragment,
				// so the result for request code 321 arrives at the activity's onActivityResult.
				this.fragment.getActivity().startActivityForResult(req, 321);
			} 
			else {
				// Type codes without a case, such as 4, match nothing in the switch, and the tap
				// has no effect.
				switch(MainFragment.gridItems.get(fragment.pageIndex * 6 + position).getType()) {
				case 0:	{
					Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
					// For type 0, the item's URL and title are handed to WebActivity as extras.
					intent.putExtra("URL", MainFragment.gridItems.get(fragment.pageIndex * 6 + position).getUrl());
					intent.putExtra("TITLE", MainFragment.gridItems.get(fragment.pageIndex * 6 + position).getTitle());
					this.fragment.startActivity(intent); }
					break;
					
				case 1: 
					DMOfferWall.getInstance(this.fragment.getActivity()).showOfferWall(this.fragment.getActivity());
					break;
					
				case 2: {
					Intent intent = new Intent(this.fragment.getActivity(), PlayActivity2.class);
					this.fragment.startActivity(intent); }
					break;
					
				case 3: {
					// Unlike the share button on the charts screen, this path sets no TITLE or
					// BODY extras.
					Intent intent = new Intent(this.fragment.getActivity(), ShareActivity.class);
					this.fragment.startActivity(intent); }
					break;
					
				case 5: {
					Intent intent = new Intent(this.fragment.getActivity(), InvitationActivity.class);
					this.fragment.startActivity(intent);}
					break;
				}
			}
		}
	}

}
