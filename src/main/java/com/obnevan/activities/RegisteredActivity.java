/*
 * Registers a new account from a phone number, a password and an SMS code. The get-code button
 * checks for an 11-digit number and sends a checkUser request. Its listener is given the phone and
 * this activity, and sendVerifyCode generates a six-digit code. That code is stored in a static
 * map keyed by phone and sent by SMS. The register button checks the number length, the password
 * length and its characters. checkCode then compares the typed code with the map entry for that
 * number before registerUser runs, and loginUser follows with the same password. The static map,
 * countdown and handler outlive a single instance, so a recreated screen still accepts codes
 * already sent.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * This Activity for registered
 * 
 */
public class RegisteredActivity extends Activity implements OnClickListener {

	// handler for update timer textview
	static Handler handler;

	// sent verify codes by phone number
	private static HashMap codeMap;
	private DeviceInfo deviceInfo;

	// password of register
	EditText passwordEdit;

	// new phone number;code to regist
	private EditText phoneEdit;
	private EditText codeEdit;

	// get code button; regist button
	Button getCodeButton;
	private Button registerButton;

	// time to wait before get code again
	static int countdown = 180;

	// timer text view
	TextView timerText;

	// show or hide password
	private CheckBox peepCheckBox;

	/**
	 * Overwritten on every send. checkCode reads codeMap, not this field.
	 */
	private static String verifyCode = "?";

	CustomProgressDialog progressDialog;

	/**
	 * The listener receives the exact phone that passed the 11-character check, and it passes that
	 * phone back into sendVerifyCode.
	 */
	private void requestCheckUser(String phone) {
		progressDialog.show();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");

		String timeStamp = dateFormat.format(new Date());
		String url = "http://app.example/flow-api-safe"
				+ "/api/checkUser?&channelId="
				+ DeviceInfo.getInstance().getChannelId() + "&phoneNumber="
				+ phone + "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||"
						+ DeviceInfo.getInstance().getChannelId() + "||"
						+ timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new RegisteredCheckUserListener(this, phone),
				new RegisteredRequestErrorListener(this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	// this method will hide get code button and show timer
	final void sendVerifyCode(String phone) {
		getCodeButton.setVisibility(View.GONE);
		timerText.setVisibility(View.VISIBLE);
		new Thread(new RegisteredCountdownRunnable(this)).start();
		Random random = new SecureRandom();

		verifyCode = "" + random.nextInt(10) + random.nextInt(10)
				+ random.nextInt(10) + random.nextInt(10) + random.nextInt(10)
				+ random.nextInt(10);
		// One entry per number: a new send for the same number replaces its old code, while other
		// numbers keep theirs. The raw HashMap returns Object, hence the cast in checkCode.
		codeMap.put(phone, verifyCode);

		// The map key is the phone passed in, but the SMS goes to the current field text, so the
		// two differ if the field was edited in between.
		String phoneText = phoneEdit.getText().toString();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");

		String timeStamp = dateFormat.format(new Date());

		String url = "https://sms.example:8080/sendSpecialSms?timeStamp="
				+ timeStamp + "&mobiles=" + phoneText + "&abc=" + verifyCode
				+ "&acount=ACCOUNT_PLACEHOLDER&pwd=PASSWORD_PLACEHOLDER&templateId=6" + "&sig="
				+ Md5Utils.md5Hex(phoneText + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new RegisteredEmptyListener(this),
				new RegisteredToastErrorListener(this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	/**
	 * codeMap is created only when it is still null, so codes survive while the process lives. The
	 * handler is replaced for each new instance.
	 */
	private void initData() {
		if (codeMap == null)
			codeMap = new HashMap();

		deviceInfo = DeviceInfo.getInstance();

		handler = new RegisteredCountdownHandler(this);
	}

	/**
	 * A number with no code sent has no entry. It falls through to the empty-field or wrong-code
	 * toast and never reaches registration.
	 */
	private void checkCode(String phone) {
		if (codeMap.get(phone) != null
				&& ((String) codeMap.get(phone)).equals(codeEdit.getText().toString()))

			registerUser(phone);
		else if (codeEdit.getText().toString().length() == 0)
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this, "您输入的验证码有误，请核对！", Toast.LENGTH_LONG).show();

	}

	private void initViews() {

		
		progressDialog = LoginDialogs.createProgressDialog(this);
		
		phoneEdit = (EditText) findViewById(R.id.regist_edit_phonenum);

		// auto fill
		String phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
		if (phoneNumber != null)
			phoneEdit.setText(phoneNumber);

		passwordEdit = (EditText) findViewById(R.id.regist_edit_psd);

		codeEdit = (EditText) findViewById(R.id.redist_edit_code);

		// These are instance fields and initViews runs once from onCreate, so both checks always
		// find null here.
		if (getCodeButton == null) {
			getCodeButton = (Button) findViewById(R.id.findpsd_btn_getcode);
		}
		getCodeButton.setOnClickListener(this);

		if (registerButton == null)
			registerButton = (Button) findViewById(R.id.redist_btn_regist);

		registerButton.setOnClickListener(this);

		timerText = (TextView) findViewById(R.id.findpsd_txt_timer);
		// The static countdown starts at 180. A value from 1 to 179 means a countdown from an
		// earlier instance is still running, so the timer is shown instead of the button. For
		// example, 95 shows "95s后重新获取".
		if (countdown > 0 && countdown < 180) {
			getCodeButton.setVisibility(View.GONE);
			timerText.setVisibility(View.VISIBLE);

			timerText.setText(countdown + "s后重新获取");
		}

		peepCheckBox = (CheckBox) findViewById(R.id.regist_cb_peep);

		peepCheckBox
				.setOnCheckedChangeListener(new RegisteredPasswordToggleListener(
						this));
	}

	/**
	 * Set from the field in onClick just before checkCode. registerUser and loginUser both send
	 * it.
	 */
	String password;

	private void registerUser(String phone) {
		progressDialog.show();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());
		String phoneText = phoneEdit.getText().toString();

		// Uri.encode matters because the password rule allows '&'. Unencoded, a password such as
		// "ab&cd12" would split into a second query parameter.
		String url = "https://app.example/flow-api-safe"
				+ "/api/register?phoneNumber=" + phoneText
				+ "&password=" + Uri.encode(password) + "&channelId="
				+ deviceInfo.getChannelId() + "&type=1" + "&timeStamp="
				+ timeStamp + "&sig="
				+ Md5Utils.md5Hex(phoneText + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER")
				+ "&mac=" + deviceInfo.getMacAddress();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,

		new RegisteredResultListener(this, phone),
				new RegisteredDismissErrorListener(this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	final void loginUser(String phone) {
		progressDialog.show();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		// Saved before the request is sent, whatever the login result.
		Prefs.setPhoneNumber(this, phone);
		
		String url = "https://app.example/flow-api-safe" + "/api/login?phoneNumber="
				+ phone + "&password=" + Uri.encode(password) + "&channelId="
				+ deviceInfo.getChannelId()
				+ "&type=1"
				+ "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER")
				+ "&mac=" + deviceInfo.getMacAddress() + "&imei="
				+ deviceInfo.getImei() + "&imsi=" + deviceInfo.getImsi()
				+ "&phoneType=" + deviceInfo.getBrand() + "&os_version="
				+ deviceInfo.getOsVersion() + "&cpu=" + deviceInfo.getHardware() + "&resolution="
				+ deviceInfo.getResolution() + "&screen="
				+ deviceInfo.getScreenSize() + "&ram=" + deviceInfo.getMemory();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new RegisteredLoginListener(this, phone), new RegisteredNetErrorListener(
						this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	public void backClick(View view) {
		switch (view.getId()) {
		case R.id.activity_back:
			finish();
			break;
		
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// get verify code
		case R.id.findpsd_btn_getcode:

			String phone = phoneEdit.getText().toString();
			if (phone.length() == 11) {
				requestCheckUser(phone);
			} else {
				if (phone.length() == 0)
					Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "您输入的号码有误！", Toast.LENGTH_LONG).show();
			}

			break;

		// post and register
		case R.id.redist_btn_regist:
			password = passwordEdit.getText().toString();
			String phoneNum = phoneEdit.getText().toString();
			// Check password
			if (phoneNum.length() == 11) {
				if (password.length() >= 6) {
					// Removes letters, digits and '&'; anything left over is a disallowed
					// character. For example, "abc123" becomes "" and passes, while "abc 12"
					// leaves " " and is rejected.
					if (password.replaceAll("[a-zA-Z&0-9]", "").length() == 0)
						checkCode(phoneNum);
					else
						Toast.makeText(this, "密码由字母及数字组成！", Toast.LENGTH_LONG)
								.show();

				} else
					Toast.makeText(this, "密码太短！", Toast.LENGTH_LONG).show();
			} else {
				if (phoneEdit.getText().toString().length() == 0)
					Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "您输入的号码有误！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);

		// initViews only touches views and the static countdown, so it can run before initData
		// creates the map and the handler.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
