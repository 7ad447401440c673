/*
 * Supplies the banner ViewPager with prebuilt views from the activity's bannerViews list. Views
 * are added to and removed from the container as pages come and go, and each added view gets a
 * click listener for its position.
 */
package com.obnevan.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class BannerPagerAdapter extends PagerAdapter {
	final BannerListener owner;

	BannerPagerAdapter(BannerListener owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view from the container but keeps it in the list, so a later instantiateItem
		// can add the same view again.
		container.removeView(this.owner.activity.bannerViews.get(position));
	}

	@Override
	public int getCount() {
		return this.owner.activity.bannerViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each time a page is added its listener is replaced with one for the current position.
		container.addView(this.owner.activity.bannerViews.get(position));
		this.owner.activity.bannerViews.get(position).setOnClickListener(new BannerClickListener(this, position)); // 广告Banner响应事件

		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		return this.owner.activity.bannerViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
