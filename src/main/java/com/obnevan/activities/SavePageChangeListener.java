/*
 * Keeps SaveActivity's two tab buttons in step with the ViewPager. Page 0 selects notExpiredButton
 * and page 1 selects expiredButton, each clearing the other. Scroll callbacks and any other page
 * index do nothing.
 */
package com.obnevan.activities;

import android.support.v4.view.ViewPager;

class SavePageChangeListener implements ViewPager.OnPageChangeListener {

    final SaveActivity activity;

    SavePageChangeListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0:
                activity.expiredButton.setSelected(false);
                activity.notExpiredButton.setSelected(true);
                break;

            case 1:
                activity.notExpiredButton.setSelected(false);
                activity.expiredButton.setSelected(true);
                break;
        }
    }
}
