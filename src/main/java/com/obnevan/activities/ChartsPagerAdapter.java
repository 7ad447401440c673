/*
 * Serves the activity's fragment list to the ViewPager, so the page count and order follow that
 * list.
 */
package com.obnevan.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ChartsPagerAdapter extends FragmentPagerAdapter 
{
	final ChartsActivity activity;
	
	public ChartsPagerAdapter(ChartsActivity activ, FragmentManager fm) {
		super(fm);
		activity = activ;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		// Returns the stored fragment instance instead of creating a new one.
		return activity.fragments.get(arg0);
	}
}
