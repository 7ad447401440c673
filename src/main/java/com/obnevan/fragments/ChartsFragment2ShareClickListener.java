/*
 * Builds a share message that embeds the fragment's myRank value in the ranking text, then opens
 * ShareActivity with a fixed TITLE extra and that message as the BODY extra.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.ShareActivity;

class ChartsFragment2ShareClickListener implements View.OnClickListener {

    final ChartsFragment2 fragment;

	ChartsFragment2ShareClickListener(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
	
	@Override
	public void onClick(View view) {
		// myRank is read at click time, so the message shows whatever rank the fragment holds at
		// that moment.
		String body = "我在流量云赚取排行中，获得第" + this.fragment.myRank + "名呐，有免费流量拿哟,"+ "http://share.flowservice.example/s";
		Intent intent = new Intent(this.fragment.getActivity(), ShareActivity.class);
		intent.putExtra("TITLE", "快来领流量～");
		intent.putExtra("BODY", body);
		this.fragment.startActivity(intent);
	}
}
