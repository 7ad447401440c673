/*
 * Shows the user's own consumption or earning detail from the rankings, chosen by the FLAGS extra.
 * onCreate binds the views, shows a cancelable progress dialog and queues one signed rankingList
 * request on the shared Volley queue. ChartsCommResponseListener and ChartsCommErrorListener
 * receive this activity so they can act on the reply. onDestroy closes the dialog if it is still
 * visible, so it does not outlive the window.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserAddress;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 排行榜中点击自己的一行：自己的消费（xiaofei）或赚取（zhuanqu）明细
 */
public class ChartsCommActivity extends Activity {

	String category;
	// 2 消费明细，3 赚取明细
	String queryType;
	List<UserAddress> items = new ArrayList<UserAddress>();
	CustomProgressDialog progressDialog;
	TextView dateRangeView;
	TextView costFlowView;
	TextView leftFlowView;
	ListView listView;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charts_comm);
		dateRangeView = (TextView) findViewById(R.id.charts_comm_date);
		costFlowView = (TextView) findViewById(R.id.charts_comm_flow);
		leftFlowView = (TextView) findViewById(R.id.charts_comm_left);
		listView = (ListView) findViewById(R.id.charts_comm_list);
		listView.setFocusable(false);
		scrollView = (ScrollView) findViewById(R.id.charts_comm_sc);

		category = getIntent().getStringExtra("FLAGS");
		// Only the exact string xiaofei gives type 2; every other value, zhuanqu included, gives
		// 3.
		queryType = category.equals("xiaofei") ? "2" : "3";

		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.show();

		String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		// The phone number held in memory wins; the saved one is read only when that is null or
		// empty.
		if (phoneNumber == null || phoneNumber.equals(""))
			phoneNumber = Prefs.getPhoneNumber(this);
		String channelId = DeviceInfo.getInstance().getChannelId();
		// Seventeen digits running from the year down to milliseconds, so the value changes every
		// millisecond.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		// sig is the MD5 hex of phone number, channel id, timestamp and a constant key joined by
		// || in that order, which differs from the order of the query parameters; the same three
		// values must go into both places.
		String url = "https://app.example/flow-api-safe/api/rankingList?channelId=" + channelId
				+ "&phoneNumber=" + phoneNumber
				+ "&timeStamp=" + timeStamp
				+ "&type=" + queryType
				+ "&sig=" + Md5Utils.md5Hex(phoneNumber + "||" + channelId + "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");
		VolleyManager.getRequestQueue(this).add(new JsonObjectRequest(url, null,
				new ChartsCommResponseListener(this), new ChartsCommErrorListener(this)));
	}

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	protected void onDestroy() {
		// Checked first because the dialog is cancelable and may already have been closed by the
		// user or a listener.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}
}
