/*
 * Handles a tap on one banner page by reading that banner's link from the activity's list. It then
 * opens either the local play screen or the web activity, showing the link under a fixed title.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	/**
	 * Page index fixed when the adapter creates the listener. The banner is looked up by this
	 * index at click time.
	 */
	private final int position;

	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String linkUrl = adapter.owner.activity.banners.get(position).getLinkUrl();
		// The marker value localPlay1 selects the in-app screen, and any other value is passed on
		// as a URL.
		if (linkUrl.equals("localPlay1")) {
			Intent intent = new Intent(adapter.owner.activity.getApplicationContext(), PlayActivity2.class);
			adapter.owner.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.owner.activity, ExchangeWebActivity.class);
			intent.putExtra("EXCHANGESURL", adapter.owner.activity.banners.get(position).getLinkUrl());
			intent.putExtra("EXCHANGESTIT", "推广");
			adapter.owner.activity.startActivity(intent);
		}
	}
}
