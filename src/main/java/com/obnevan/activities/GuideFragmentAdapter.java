/*
 * Serves the guide pager's pages from the activity's prebuilt fragments list, with the page count
 * fixed at 4.
 */
package com.obnevan.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuideFragmentAdapter extends FragmentPagerAdapter {

	final GuidActivity activity;

	public GuideFragmentAdapter(GuidActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// fragments must hold at least four entries, or getItem fails on a missing index.
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		return this.activity.fragments.get(position);
	}

}
