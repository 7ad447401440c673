/*
 * Opens the web activity for a tapped exchange item, passing the item's URL and title. It also
 * passes a detail URL built from the activity's detailUrl, with the goodsType segment replaced by
 * the item's goods type. Taps on padding cells do nothing.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	final ExchangeActivity activity;

	ExchangeItemClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A full page (blankCount 0) accepts every position. Otherwise only positions below 9
		// minus blankCount are real items.
		if (position < (9 - this.activity.blankCount) || (this.activity.blankCount == 0)) { 
			Intent i = new Intent(this.activity, ExchangeWebActivity.class);

			i.putExtra("EXCHANGESURL", this.activity.exchangeItems.get(position).getUrl());
			i.putExtra("EXCHANGESTIT", this.activity.exchangeItems.get(position).getTitle());

			// Takes the text from goodsType up to the first ampersand, so detailUrl must contain
			// goodsType before its first &.
			String goodsTypeParam = this.activity.detailUrl.substring(this.activity.detailUrl.indexOf("goodsType"), this.activity.detailUrl.indexOf("&")); 

			// replaceAll treats that segment as a regex and swaps the whole segment, name
			// included, for the string from getGoodsType.
			String baibaoxiangUrl = this.activity.detailUrl.replaceAll(goodsTypeParam, this.activity.exchangeItems.get(position).getGoodsType()); 

			i.putExtra("EXCHANGESURLbaibaoxiang", baibaoxiangUrl);

			Log.v("TAG", "changeDetail01---baibaoxiang--->" + baibaoxiangUrl);
			this.activity.startActivity(i);
		}
	}
}
