/*
 * Shows the page passed in the "EXCHANGESURLbaibaoxiang" extra in a WebView, with JavaScript and
 * zoom enabled and caching off. Page and progress events go to BaibaoxiangWebViewClient and
 * BaibaoxiangWebChromeClient. Back walks the WebView's history before closing the screen, and
 * every destroy asks FlowListLoader for a fresh flow list.
 */
package com.obnevan.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obnevan.flowcloud.R;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.FlowListLoader;
import com.obnevan.views.CustomProgressDialog;

public class ExchangeBaibaoxiangActivity extends Activity {

	ProgressBar progressBar;
	private WebView webView;
	CustomProgressDialog progressDialog;

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			finish();
		}
		if (v.getId() == R.id.mainweb_sign_img) {
			// Starts another instance of this activity, and no URL extra is put on the intent.
			Intent intent = new Intent(ExchangeBaibaoxiangActivity.this,
					ExchangeBaibaoxiangActivity.class);
			startActivity(intent);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_baibaoxiang);
		progressBar = (ProgressBar) findViewById(R.id.pb);// 进度条加载网页
		progressBar.setMax(100);
		webView = (WebView) findViewById(R.id.exchange_web);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		Intent intent = getIntent();
		String url = intent.getStringExtra("EXCHANGESURLbaibaoxiang");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		// LOAD_NO_CACHE makes every load come from the network, so reopening the page always shows
		// current server content.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		webView.setWebViewClient(new BaibaoxiangWebViewClient(this));
		webView.setWebChromeClient(new BaibaoxiangWebChromeClient(this));
	}


	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A new FlowListLoader is built on each destroy, so the flow list is requested once per
		// closed page.
		new FlowListLoader().requestFlowList(this);
		super.onDestroy();
	}

	// 处理返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pops WebView history and consumes the key while there is history. Otherwise it
		// finishes the activity. Every other key, and back after finish, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return false;
	}
}
