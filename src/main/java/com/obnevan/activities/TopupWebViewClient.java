/*
 * Watches the top-up web page. Each page start shows the progress dialog and bar, and each
 * finished page has its query string removed and its base address compared with three end pages. A
 * match sets the application's session state to 1, 2 or 3, in the order checked, and closes the
 * activity.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnevan.flowcloud.LLYZApplication;

class TopupWebViewClient extends WebViewClient {
	
	final TopupWebActivity activity;
	
	TopupWebViewClient(final TopupWebActivity activ){
		activity = activ;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.webView.getUrl() != null && activity.webView.getUrl().length()>= 0)
		{
			// The split uses an escaped "?" because split takes a regex. extraParams[0] is the
			// address without its query, so matching ignores parameters.
			activity.extraParams = activity.webView.getUrl().split("\\?");
		}
		
		// The checks run in sequence, and each match sets its own state value before finish().
		if (activity.webView.getUrl() != null && activity.webView.getUrl().length() >= 0 && activity.extraParams[0].equals("http://wap2.mobiledata.example/flow-buy/finish.html")){
			LLYZApplication.setSessionState(1);
			activity.finish();
		}
		if (activity.webView.getUrl() != null && activity.webView.getUrl().length() >= 0 && activity.extraParams[0].equals("https://tradeexprod.alipay.com/fastpay/cashierReturnMiddlePage.htm")){
			LLYZApplication.setSessionState(2);
			activity.finish();	
		}
		
		if (activity.webView.getUrl() != null && activity.webView.getUrl().length() >= 0 && activity.extraParams[0].equals("https://excashier.alipay.com/home/error.htm")){
			LLYZApplication.setSessionState(3);
			activity.finish();	
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Paired with TopupWebChromeClient, which closes this dialog and hides the bar at 100
		// percent.
		activity.progressDialog.show();
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every link in this same WebView, so navigation stays inside the activity.
		view.loadUrl(url);
		return false;
	}
}
