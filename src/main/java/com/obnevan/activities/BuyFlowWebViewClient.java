/*
 * Watches page loads in the purchase WebView: each page start shows the loading indicators. Each
 * finished page has its URL split at the query mark and stored in the activity's urlParts. When
 * the part before the query matches the purchase finish page, the session state is set to 1. A
 * result dialog is then built and shown with continue and return-home buttons.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.flowcloud.R;

class BuyFlowWebViewClient extends WebViewClient {
	final BuyFlowActivity activity;

	BuyFlowWebViewClient(BuyFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (activity.webView.getUrl() != null && activity.webView.getUrl().length() >= 0) {
			// Splitting on the escaped question mark puts the address in element 0. A URL without
			// a query yields one element holding the whole URL, so element 0 exists whenever the
			// URL is not null.
			activity.urlParts = activity.webView.getUrl().split("\\?");
		}

		if (activity.webView.getUrl() != null && activity.webView.getUrl().length() >= 0) {
			// Only the address before the query is compared, so any query parameters on the finish
			// page still match.
			if (activity.urlParts[0].equals("http://wap.example/flow-buy/finish.html")) {
				LLYZApplication.setSessionState(1);
				activity.resultDialog = new Dialog(activity, R.style.dialog);
				activity.resultDialog.setContentView(R.layout.alert_dialog_item);
				Button continueButton = (Button) activity.resultDialog.findViewById(R.id.alert_dialog_item_ok);
				Button homeButton = (Button) activity.resultDialog.findViewById(R.id.alert_dialog_item_no);
				TextView messageView = (TextView) activity.resultDialog.findViewById(R.id.alert_dialog_item_txt);
				messageView.setText("您已经成功充值");
				continueButton.setText("继续充值");
				homeButton.setText("返回主页");
				activity.resultDialog.show();

				// Both listeners are given this client and reach the activity and its resultDialog
				// through it.
				continueButton.setOnClickListener(new ContinueBuyClickListener(this));
				homeButton.setOnClickListener(new ExitDialogCancelListener(this));
			}
		}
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
		// Returning true tells the WebView that this method has handled the link itself by calling
		// loadUrl above.
		return true;
	}
}
