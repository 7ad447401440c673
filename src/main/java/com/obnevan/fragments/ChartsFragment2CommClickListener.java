/*
 * Opens ChartsCommActivity from the ChartsFragment2 screen when the bound view is clicked. The
 * intent carries a fixed FLAGS extra that the started activity can read to tell where it was
 * opened from.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.ChartsCommActivity;

class ChartsFragment2CommClickListener implements View.OnClickListener {
    final ChartsFragment2 fragment;

	ChartsFragment2CommClickListener(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(), ChartsCommActivity.class);
		intent.putExtra("FLAGS", "zhuanqu");
		this.fragment.startActivity(intent);
	}
}
