/*
 * Mirrors the WebView's load progress onto the activity's progress bar, and hides the bar once
 * loading reaches 100.
 */
package com.obnevan.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaibaoxiangWebChromeClient extends WebChromeClient {
	final ExchangeBaibaoxiangActivity activity;

	BaibaoxiangWebChromeClient(ExchangeBaibaoxiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		this.activity.progressBar.setProgress(newProgress);
		// Only a full 100 hides the bar. The matching web client shows it again when the next page
		// starts.
		if (newProgress == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
