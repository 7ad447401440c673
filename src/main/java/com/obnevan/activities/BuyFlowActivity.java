/*
 * Buying-flow screen. It asks the server for the purchase page with a signed GET and hands the
 * JSON answer to the listener passed in: BuyFlowLoadListener on start and BuyFlowResponseListener
 * on reload. The WebView gets its own client objects built with this activity. Any request error
 * goes to BuyFlowErrorListener, which closes the screen. Leaving the screen always asks for a
 * fresh flow list.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.FlowListLoader;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 买流量：向服务器要购买页面的地址，在 WebView 里打开
 */
public class BuyFlowActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;
	CustomProgressDialog loadingDialog;
	CustomProgressDialog progressDialog;
	String[] urlParts = null;
	Dialog resultDialog;

	private void requestBuyUrl(Response.Listener<JSONObject> listener) {
		// Uses UserInfo's number and falls back to the one saved in Prefs when it is null or
		// empty.
		String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		if ((phoneNumber == null) || phoneNumber.equals("")) {
			phoneNumber = Prefs.getPhoneNumber(this);
		}
		String channelId = DeviceInfo.getInstance().getChannelId();
		// A 17-digit timestamp from the year down to milliseconds, so two requests differ even
		// within the same second.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String url = "http://app.example/flow-api-safe/api/buyFlow?phoneNumber=" + phoneNumber
				+ "&channelId=" + channelId
				+ "&timeStamp=" + timeStamp
				+ "&sig=" + Md5Utils.md5HexUtf8(phoneNumber + "||" + channelId + "||" + timeStamp + "||" + "KEY_HERE");
		// A null JSON body makes Volley's JsonObjectRequest send a GET.
		VolleyManager.getRequestQueue(this).add(new JsonObjectRequest(url, null, listener, new BuyFlowErrorListener(this)));
	}

	// 充值成功后“继续充值”：重新打开购买页面
	void reloadBuyPage() {
		requestBuyUrl(new BuyFlowResponseListener(this));
	}

	public void backClick(View view) {
		if (view.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyflow);

		progressBar = (ProgressBar) findViewById(R.id.buyflow_pb);
		webView = (WebView) findViewById(R.id.buyflow_web);
		loadingDialog = LoginDialogs.createProgressDialog(this);
		// Both dialogs can be dismissed with the back key, so a slow load does not lock the
		// screen.
		loadingDialog.setCancelable(true);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		webView.setWebViewClient(new BuyFlowWebViewClient(this));
		webView.setWebChromeClient(new BuyFlowWebChromeClient(this));

		loadingDialog.show();
		requestBuyUrl(new BuyFlowLoadListener(this));
	}

	@Override
	protected void onDestroy() {
		if ((loadingDialog != null) && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Runs on every exit, whether or not a purchase happened.
		new FlowListLoader().requestFlowList(this);
		super.onDestroy();
	}
}
