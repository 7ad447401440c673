/*
 * Drives a general web page: it shows the progress dialog and bar while loading and closes the
 * dialog when the page finishes. On a load error it blanks the page and shows an error view whose
 * click retries the failed address.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebErrorViewClient extends WebViewClient {
	
	final WebActivity activity;
	
	WebErrorViewClient(final WebActivity activ){
		activity = activ;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) 
	{
        super.onPageFinished(view, url);
        activity.progressDialog.dismiss();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
        super.onPageStarted(view, url, favicon);
        // The dialog is shown only while the activity is not finishing, so it is not opened over a
        // closing screen.
        if (!activity.isFinishing()){
        	activity.progressDialog.show();
        }
        activity.progressBar.setVisibility(View.VISIBLE);
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
        // Returns true after loading the link itself, so the WebView does not load the same link a
        // second time.
        view.loadUrl(url);
        return true;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
    		String description, String failingUrl) {                                        
        // Clears the failed page so the error view is not shown over half-loaded content.
        view.loadUrl("about:blank");
        activity.errorView.setVisibility(View.VISIBLE);
        // The failing address is captured now, so a retry reloads that page even though the view
        // is on about:blank.
        activity.errorView.setOnClickListener(new WebRetryClickListener(this, view, failingUrl));
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
