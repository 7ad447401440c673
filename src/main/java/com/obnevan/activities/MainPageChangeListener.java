/*
 * Reacts to the main pager landing on a page: it sets how the sliding menu accepts swipes and
 * moves the radio-button page indicator to that page.
 */
package com.obnevan.activities;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.obnevan.slidingmenu.SlidingMenu;

class MainPageChangeListener implements
		ViewPager.OnPageChangeListener {

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int position) {

		// Only the first page lets the menu open from a swipe anywhere; on later pages the swipe
		// must start in the edge margin, leaving the rest to the pager.
		if (position == 0)
			activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		else
			activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// The loop unchecks every indicator child and then checks the one at position, so every
		// child must be a RadioButton and one must exist at each page index.
		if (activity.indicatorButtons.size() > 1) {

			for (int j = 0; j < activity.pageIndicator.getChildCount(); j++)
				((RadioButton) activity.pageIndicator.getChildAt(j))
						.setChecked(false);

			((RadioButton) activity.pageIndicator.getChildAt(position)).setChecked(true);
		}
	}

	final MainActivity activity;
}
