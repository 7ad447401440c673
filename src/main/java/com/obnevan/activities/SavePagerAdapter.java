/*
 * Fragment pager adapter that serves pages straight from SaveActivity's fragments list, so its
 * page count and order follow that list. Positions are passed to get without checks.
 */
package com.obnevan.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SavePagerAdapter extends FragmentPagerAdapter {

    final SaveActivity activity;

    public SavePagerAdapter(SaveActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
