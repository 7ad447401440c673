/*
 * Updates the general web page's progress bar and hides it at 100. The progress dialog is closed
 * separately by WebErrorViewClient.onPageFinished.
 */
package com.obnevan.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	
	final WebActivity activity;
	
	WebProgressChromeClient(final WebActivity activ){
		activity = activ;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		
		if (newProgress == 100) activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(view, newProgress);
	}
}
