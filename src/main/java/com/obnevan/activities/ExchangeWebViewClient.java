/*
 * Brackets each page load in the exchange web activity: a start shows the progress dialog and
 * progress bar, and a finish dismisses the dialog.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExchangeWebViewClient extends WebViewClient {

	final ExchangeWebActivity activity;

	ExchangeWebViewClient(ExchangeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		this.activity.progressDialog.show();
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// The link is loaded in this same WebView. Returning false also lets the WebView carry out
		// the navigation, keeping it in this view.
		return false;
	}

}
