/*
 * A launch screen that waits two seconds and then runs SplashRunnable. The static splashActive
 * flag stops a second splash from running when an existing task is brought to the front. login()
 * saves the phone number and sends a signed HTTPS login request carrying device details. The
 * result goes to SplashResponseListener or SplashErrorListener.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashScreenActivity extends Activity {

	/**
	 * Static, so it is shared by every instance. It is true only when this is not the first start,
	 * and it is cleared in onDestroy.
	 */
	private static boolean splashActive;

	boolean firstRun;
	boolean autoLogin;
	String phoneNumber;
	String savedPassword;
	DeviceInfo deviceInfo;
	CustomProgressDialog progressDialog;

	private Handler delayHandler;

	/**
	 * The dialog is shown only while the activity is not finishing, because a dialog cannot be
	 * attached to a window that is going away.
	 */
	final void login() {
		if (!isFinishing()) {
			progressDialog.show();
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String date = simpleDateFormat.format(new Date());

		// The phone number is saved before the request is sent, so it is kept even if the login
		// fails.
		Prefs.setPhoneNumber(this, phoneNumber);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(phoneNumber).append("||")
		.append(deviceInfo.getChannelId()).append("||")
		.append(date).append("||")
		.append("KEY_HERE");
		String sig = Md5Utils.md5Hex(stringBuilder.toString());
		// Only the password is URI-encoded; every other value is appended as it is.
		String url = "https://app.dataplan.example/flow-api-safe/api/login" + "?phoneNumber=" + phoneNumber
				+ "&password=" + Uri.encode(savedPassword)
				+ "&channelId=" + deviceInfo.getChannelId()
				+ "&type=1&timeStamp=" + date
				+ "&sig=" + sig
				+ "&mac=" + deviceInfo.getMacAddress()
				+ "&imei=" + deviceInfo.getImei()
				+ "&imsi=" + deviceInfo.getImsi()
				+ "&phoneType=" + deviceInfo.getBrand()
				+ "&os_version=" + deviceInfo.getOsVersion()
		        + "&cpu=" + deviceInfo.getHardware()
		        + "&resolution=" + deviceInfo.getResolution()
		        + "&screen=" + deviceInfo.getScreenSize()
		        + "&ram=" + deviceInfo.getMemory();			
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new SplashResponseListener(this), 
				new SplashErrorListener(this));
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		firstRun = Prefs.isFirstStart(this);
		splashActive = !firstRun;

		// When this is not the first start and the intent has FLAG_ACTIVITY_BROUGHT_TO_FRONT set,
		// the screen closes at once and the existing task carries on.
		if (splashActive && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
			finish();
		} else {
			autoLogin = Prefs.isLogined(this);
			savedPassword = Prefs.getPassword(this);
			progressDialog = LoginDialogs.createProgressDialog(this);
			delayHandler = new Handler();
			// SplashRunnable runs after a 2000 ms delay on this activity's Handler.
			delayHandler.postDelayed(new SplashRunnable(this),
					2000L);
		}
	}

	@Override
	protected void onDestroy() {
		if((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		splashActive = false;
		super.onDestroy();
	}
}
