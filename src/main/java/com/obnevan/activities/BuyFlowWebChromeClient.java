/*
 * Mirrors the WebView's page-load progress into BuyFlowActivity's progressBar. At 100 it hides the
 * bar and dismisses loadingDialog.
 */
package com.obnevan.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BuyFlowWebChromeClient extends WebChromeClient {


    final BuyFlowActivity activity;

    BuyFlowWebChromeClient(BuyFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 ends loading; intermediate values just move the bar.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingDialog.dismiss();
        }
        super.onProgressChanged(view, newProgress);

    }
}
