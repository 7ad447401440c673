/*
 * Handles the button on the guide screen. Unless the fragment's isAboutUs flag is set, it first
 * starts ReceiveActivity. In every case it then finishes the hosting activity.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.ReceiveActivity;

class GuidFragmentClickListener implements View.OnClickListener {
    final GuidFrgment fragment;

	GuidFragmentClickListener(GuidFrgment guidFragment) {
		fragment = guidFragment;
	}
	
	@Override
	public void onClick(View view) {
		if (!this.fragment.isAboutUs) {
			Intent req = new Intent(this.fragment.getActivity(), ReceiveActivity.class);
			this.fragment.startActivity(req);
		}
		// This runs on both paths, so on the about-us screen the click only closes the activity.
		this.fragment.getActivity().finish();
	}
}
