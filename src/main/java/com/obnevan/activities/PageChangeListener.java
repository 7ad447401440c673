/*
 * ViewPager listener for ExchangeActivity that keeps only the selected page index in
 * activity.currentPage; scroll callbacks do nothing.
 */
package com.obnevan.activities;

import android.support.v4.view.ViewPager;

// 手动翻到的广告页作为轮播的当前页
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ExchangeActivity activity;

	PageChangeListener(ExchangeActivity activity) {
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
		activity.currentPage = arg0;
	}
}
