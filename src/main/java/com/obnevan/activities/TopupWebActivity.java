/*
 * Shows a payment web page from the WEBURL extra with JavaScript on and caching off.
 * TopupWebViewClient and TopupWebChromeClient receive page events, and the progress bar runs from
 * 0 to 100. The back key walks back through the page history before closing the screen, and
 * closing it triggers a flow-list reload.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obnevan.flowcloud.R;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.views.CustomProgressDialog;

public class TopupWebActivity extends Activity {
	ProgressBar progressBar;
	WebView webView;
	CustomProgressDialog progressDialog;
	String[] extraParams = null;

	public void backClick(View view) {
		if (view.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup_web);
		
		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.top_up_web);
		progressDialog = LoginDialogs.createProgressDialog((Context) this);
		progressDialog.setCancelable(true);

		Intent intent = getIntent();
		String url = intent.getStringExtra("WEBURL");
		WebSettings webSettings = webView.getSettings();
		// LOAD_NO_CACHE makes every load fetch the page from the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new TopupWebViewClient(this));
		webView.setWebChromeClient(new TopupWebChromeClient(this));
	}

	@Override
	protected void onDestroy() {
		if((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		new FlowListLoader().requestFlowList(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is no history left, finish() runs and false is returned. Any other key also
		// returns false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			else {
				finish();
			}
		}
		return false;
	}
}
