/*
 * Forwards each scroll step of the guide pager to the background image, then asks it to redraw.
 * The image receives the current page and the fraction scrolled toward the next page.
 */
package com.obnevan.activities;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidActivity activity;

	GuidePageChangeListener(GuidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float percent, int offsetPixels) {
		// percent grows from 0 toward 1 as the pager moves from page position to position + 1.
		this.activity.backgroundImage.setmDegree(percent);
		this.activity.backgroundImage.setmPosition(position);
		this.activity.backgroundImage.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
	}
}
