/*
 * Retries a failed page: the click reloads the saved failing address in its WebView and hides the
 * activity's error view.
 */
package com.obnevan.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

class WebRetryClickListener implements OnClickListener 
{
	final WebErrorViewClient owner;
	
	private final WebView webView;
	/**
	 * The address saved when the error happened, not the WebView's current about:blank page.
	 */
	private final String url;
	
	WebRetryClickListener(WebErrorViewClient owner, final WebView webView, final String url){
		this.owner = owner;
		this.webView = webView;
		this.url = url;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		webView.loadUrl(url);
		owner.activity.errorView.setVisibility(View.GONE);
	}
}
