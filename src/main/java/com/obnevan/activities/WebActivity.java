/*
 * A general web viewer that opens the URL extra and shows the TITLE extra in its header, with
 * JavaScript, DOM storage, file access and zoom turned on. WebErrorViewClient and
 * WebProgressChromeClient receive page events and can use errorView and progressBar. Pausing
 * replaces the page with about:blank, and resuming steps back in history to restore it. Back
 * leaves fullscreen, then goes back through page history, then closes.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.views.CustomProgressDialog;

public class WebActivity extends Activity {
	private WebView webView;
	private TextView titleView;
	CustomProgressDialog progressDialog;
	private WebProgressChromeClient chromeClient;
	private View fullscreenView;
	ProgressBar progressBar;
	LinearLayout errorView;

	/**
	 * Fullscreen means a fullscreen view is being held. While it is, the back key requests
	 * portrait orientation instead of navigating.
	 */
	public boolean isFullScreen() {
		return fullscreenView != null;
	}

	public void backClick(View view) {
		if (view.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = newConfig.orientation;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		errorView = (LinearLayout)findViewById(R.id.error_view);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);
		titleView = (TextView) findViewById(R.id.activity_title);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// The wide viewport lets a page's viewport setting control its width, which works together
		// with the zoom controls.
		webSettings.setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Intent intent = getIntent();
		String url = intent.getStringExtra("URL");
		String title = intent.getStringExtra("TITLE");
				
		titleView.setText(title);
		webView.loadUrl(url);

		// The chrome client is kept in a field, unlike the view client.
		webView.setWebViewClient(new WebErrorViewClient(this));
		chromeClient = new WebProgressChromeClient(this);
		webView.setWebChromeClient(chromeClient);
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFullScreen()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		// The back key with no history calls finish() and still passes the event on to super.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Loading a blank page stops scripts and media while the screen is hidden. It also adds a
		// history entry, which onResume removes by going back.
		webView.loadUrl("about:blank");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a page that is exactly about:blank and has history behind it is restored. Any other
		// URL is left as it is.
		String url = webView.getUrl();
		// the page was blanked in onPause; restore the previous one
		if((url != null) && url.equals("about:blank")) {
			if(webView.canGoBack()) {
				webView.goBack();
			}
		}
	}
}
