/*
 * Advances the banner carousel by one page, wrapping to the first after the last, and posts a
 * message to the activity's handler to show it.
 */
package com.obnevan.activities;

class CarouselTickTask implements Runnable {
	final ExchangeActivity activity;

	CarouselTickTask(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		synchronized (activity.viewPager) {
			System.out.println("currentItem: " + activity.currentPage);
			// With 3 banners the index cycles 0, 1, 2, 0.
			activity.currentPage = (activity.currentPage + 1) % activity.bannerViews.size();
			this.activity.handler.obtainMessage().sendToTarget();
		}
	}
}
