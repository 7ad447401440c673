/*
 * Updates the top-up page's progress bar. When loading reaches 100 it hides the bar and closes the
 * progress dialog that TopupWebViewClient opens at page start.
 */
package com.obnevan.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TopupWebChromeClient extends WebChromeClient {
	
	final TopupWebActivity activity;
	
	TopupWebChromeClient(final TopupWebActivity activ){
		activity = activ;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
		
		// Only a full 100 hides the bar and closes the dialog. A load that stops earlier leaves
		// both showing.
		if (newProgress == 100){
			activity.progressBar.setVisibility(View.GONE);
			activity.progressDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}
}
