/*
 * Pages a fixed list of views, and each page object is the view itself, so isViewFromObject is an
 * identity check. instantiateItem adds the view to the pager, and destroyItem removes it. When
 * GlobalData.VIEWPAGER_TYPE is 1, instantiateItem also attaches a click that logs the page's
 * position. No pager state is saved or restored.
 */
package com.bramerex.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bramerex.GlobalData;
import com.bramerex.utility.GLog;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	String TAG = "ViewPagerAdapter";
	private List views;	
	
	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Skipped when the list is empty, because get(position) would then throw.
		if (views.size() > 0) {
			((ViewPager) container).removeView((View) views.get(position));
		}
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		if(GlobalData.VIEWPAGER_TYPE == 1){
			((View) views.get(position)).setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0){
					GLog.i(TAG, "你点了" + position);
				}
			});
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
