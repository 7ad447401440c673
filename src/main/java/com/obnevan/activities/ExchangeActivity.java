/*
 * Shows exchangeable goods in a grid above an auto-rotating banner pager. onCreate sends two
 * signed GET requests: "change" fills the grid through GoodsListListener and "ad" fills the
 * banners through BannerListener. Each signature is an MD5 over
 * "phone||channelId||timeStamp||key", and the same phone, channel and timestamp go into the query
 * string. A single-thread scheduler posts carousel ticks through PageSwitchHandler. It is created
 * in onRestart and shut down in onStop and onDestroy.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.flowcloud.R;
import com.obnevan.model.AccountInfo;
import com.obnevan.model.AddressBook;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;
import com.obnevan.views.GrapeGridview01;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExchangeActivity extends Activity {

	GrapeGridview01 gridView;
	ViewPager viewPager;
	List<AddressBook> exchangeItems = new ArrayList<AddressBook>();
	List<AccountInfo> banners = new ArrayList<AccountInfo>();
	List<View> bannerViews = new ArrayList<View>();
	CustomProgressDialog progressDialog;
	String detailUrl;// 百宝箱url

	private String phoneNumber = "";

	/**
	 * Shared click handler for the title bar. The sign image opens ExchangeBaibaoxiangActivity
	 * with detailUrl, and falls back to a fixed address when detailUrl is null or empty.
	 */
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			finish();
		}
		if (v.getId() == R.id.main_sign_img) {
			if (detailUrl == null || detailUrl.length() <= 0) {
				detailUrl = "http://www.baidu.com/";
			}
			Intent intent = new Intent(ExchangeActivity.this,
					ExchangeBaibaoxiangActivity.class);
			intent.putExtra("EXCHANGESURLbaibaoxiang", detailUrl);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);

		// The in-memory UserInfo is tried first; if it has no number, the stored number from Prefs
		// is used.
		phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		gridView = (GrapeGridview01) findViewById(R.id.exchange_gridview);
		viewPager = (ViewPager) findViewById(R.id.exchange_pager);
		progressDialog.show();
		// The millisecond timestamp appears in both the signed string and the URL. Changing its
		// format, the field order or the "||" separators changes sig.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());
		String timeStamp = formatter.format(curDate);
		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = Prefs.getPhoneNumber(this);
		}
		final String parameters = phoneNumber
				+ "||"
				+ DeviceInfo.getInstance().getChannelId()
				+ "||"
				+ timeStamp
				+ "||"
				+ "YOUR_APP_KEY";
		String hashedStr = Md5Utils.md5Hex(parameters);
		String urlStr = "http://app.service.example/flow-api-safe/api/"
				+ "change?phoneNumber="
				+ phoneNumber
				+ "&channelId="
				+ DeviceInfo.getInstance().getChannelId()
				+ "&timeStamp="
				+ timeStamp
				+ "&sig=" + hashedStr;
		JsonObjectRequest jsonRequest = new JsonObjectRequest(urlStr, null,
				new GoodsListListener(this), new LoadErrorListener(this));
		Volley.newRequestQueue(this).add(jsonRequest);
		// The ad request takes its own fresh timestamp and signs with md5HexUtf8. The os and type
		// parameters are added to the URL but are not part of the signed string.
		String adTimeStamp = formatter.format(new Date(System.currentTimeMillis()));
		final String adParameters = phoneNumber
				+ "||"
				+ DeviceInfo.getInstance().getChannelId()
				+ "||"
				+ adTimeStamp
				+ "||"
				+ "YOUR_APP_KEY";
		String adSig = Md5Utils.md5HexUtf8(adParameters);
		String adUrl = "http://app.service.example/flow-api-safe/api/"
				+ "ad?phoneNumber="
				+ phoneNumber
				+ "&channelId="
				+ DeviceInfo.getInstance().getChannelId()+"&os=2" + "&type=2"
				+ "&timeStamp=" + adTimeStamp + "&sig=" + adSig;
		JsonObjectRequest adRequest = new JsonObjectRequest(adUrl, null,
				new BannerListener(this), null);
		Volley.newRequestQueue(this).add(adRequest);
		gridView.setOnItemClickListener(new ExchangeItemClickListener(this));
	}

	int currentPage = 0;
	int blankCount = 0;
	Handler handler = new PageSwitchHandler(this);
	/**
	 * scheduler stays null until onRestart. The try/catch blocks in onStop and onDestroy absorb
	 * the exception that shutdown throws before then.
	 */
	ScheduledExecutorService scheduler;

	@Override
	protected void onDestroy(){
	try {
	scheduler.shutdown();
	} catch (Exception e) {
	}
	if (progressDialog != null && progressDialog.isShowing()) {
	progressDialog.dismiss();
	}
	super.onDestroy();
	}

	@Override
	protected void onRestart() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes 1 s after the restart and later ones every 5 s. Each restart builds
		// a new executor because onStop shut down the previous one.
		scheduler.scheduleAtFixedRate(new CarouselTickTask(this), 1, 5, TimeUnit.SECONDS);
		super.onRestart();
	}

	@Override
	protected void onStop(){
		try {
			scheduler.shutdown();
		} catch (Exception e) {
		}
		super.onStop();
	}

}
