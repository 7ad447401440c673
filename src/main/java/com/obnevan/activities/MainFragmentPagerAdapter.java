/*
 * Feeds the main ViewPager from the activity's pageFragments list, reading that list on every call
 * for both the count and each page.
 */
package com.obnevan.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	MainFragmentPagerAdapter(MainActivity activity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		this.activity = activity;
	}

	public int getCount() {
		return activity.pageFragments.size();
	}

	public Fragment getItem(int position) {
		return activity.pageFragments.get(position);
	}

	/**
	 * POSITION_NONE makes every page count as changed on notifyDataSetChanged, so the pager
	 * rebuilds its pages from the list's current contents.
	 */
	public int getItemPosition(Object obj) {
		return POSITION_NONE;
	}

	final MainActivity activity;
}
