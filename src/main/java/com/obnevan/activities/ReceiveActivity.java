/*
 * Drives the claim flow for a phone number, from number check through SMS code to registration and
 * login. onCreate sends a guide request with device details, fills the phone field from the SIM
 * line number, and wires the buttons. The get-code button sends a checkUser request whose listener
 * receives this activity. sendVerifyCode makes a six-digit code on the device, sends it by SMS and
 * starts a countdown thread. Posting compares the typed code with that stored code before register
 * and login requests go out. The code, phone number, countdown, handler and current instance are
 * static, so every instance in the process shares them.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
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
import com.obnevan.support.UserInfoParser;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;
import com.obnevan.views.NewToast;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

/**
 * This Activity for registered
 * 
 */
public class ReceiveActivity extends Activity implements OnClickListener {

	// exist phone number
	private EditText phoneEdit;
	// code to regist
	private EditText codeEdit;

	// get code button; post button
	Button getCodeButton;
	private Button postButton;

	// timer text view
	TextView timerText;

	// time to wait before get code again
	static int countdown = 180;

	// countdown handler
	static Handler handler;

	// verify code and phone number
	private static String verifyCode;
	/**
	 * Set from the SIM line number, from a valid get-code click, or by checkInput's fallback.
	 * checkInput compares it with the field to catch a number edited after the code was sent, and
	 * loginUser and saveUserInfo send it.
	 */
	private static String phoneNumber;

	private TextView agreementText;
	/**
	 * Assigned at the end of onCreate. Because it is static, getCurrentActivity returns the most
	 * recently created instance, even after that instance is destroyed.
	 */
	private static Activity currentActivity;

	private DeviceInfo deviceInfo;
	private CheckBox readCheckBox;

	Dialog dialog;
	/**
	 * Stays empty until sendVerifyCode copies the generated code into it. loginUser sends this
	 * value as the password parameter.
	 */
	String password = "";

	/**
	 * Starts true, so posting is allowed until something clears it; onClick only reads it.
	 */
	boolean agreed = true;

	CustomProgressDialog progressDialog;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Package-private, so listener classes in this package that hold this activity can call it. It
	 * passes the shared static number, not the field text, along with the flag true.
	 */
	final void saveUserInfo(JSONObject jsonObject) {
		UserInfoParser.saveUserInfo(jsonObject, phoneNumber, true);
	}

	

	private void initHandler() {
		// get Device info
		deviceInfo = DeviceInfo.getInstance();
		// Static, so each new instance replaces the handler of the previous one.
		handler = new ReceiveCountdownHandler(this);
	}

	private void initViews() {
		
		
		progressDialog = LoginDialogs.createProgressDialog(this);
		
		phoneEdit = (EditText) findViewById(R.id.sereive_editview_phonenum);
		// auto fill
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This can return null or a short string, which the next check filters out.
		String lineNumber = telephonyManager.getLine1Number();
		if (lineNumber != null && lineNumber.length() > 10) {

			if (lineNumber.startsWith("+"))
				phoneEdit.setText(lineNumber.substring(3));
			// Both cases drop three characters. A 14-character "+" number with 11 digits after a
			// 2-digit prefix fills the field and phoneNumber with those 11 digits. A number
			// without "+" leaves the field empty but still trims phoneNumber.
			phoneNumber = lineNumber.substring(3);
		}

		codeEdit = (EditText) findViewById(R.id.seceive_edit_code);

		getCodeButton = (Button) findViewById(R.id.seceive_btn_getcode);
		getCodeButton.setOnClickListener(this);

		timerText = (TextView) findViewById(R.id.seceive_txt_timer);

		// post button
		postButton = (Button) findViewById(R.id.seceive_btn_post);
		postButton.setOnClickListener(this);

		agreementText = (TextView) findViewById(R.id.receive_txt_agreement);
		agreementText.setOnClickListener(this);

		readCheckBox = (CheckBox) findViewById(R.id.receive_cb_read);
		readCheckBox
				.setOnCheckedChangeListener(new ReceiveCheckedListener(this));
	}

	/**
	 * Shows the progress dialog and does not hide it; hiding is left to what runs after the
	 * response. The success listener gets the phone as typed at the time of the click.
	 */
	private void requestCheckUser() {
		progressDialog.show();

		String phone = phoneEdit.getText().toString();

		// The 17-digit, millisecond stamp is used both as a parameter and inside the signature, so
		// one value must feed both.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		// The signature is the MD5 hex of phone, channel id, timestamp and a fixed key joined by
		// "||". The server can rebuild it from the query values, so changing any of these parts
		// without changing the signature input breaks the check. The values are concatenated
		// without URL encoding.
		String url = "http://app.example/flow-api-safe"
				+ "/api/checkUser?&channelId="
				+ deviceInfo.getChannelId() + "&phoneNumber=" + phone
				+ "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ReceiveExistsListener(this, phone),
				new ReceiveDismissErrorListener(this));
		// Volley runs the request off the main thread, and the listeners fire later, after this
		// method has returned.
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	/**
	 * Checks run in a fixed order: empty field, number changed since the code was sent, then the
	 * code. For example, if a code was sent for one number and the field was then edited, the
	 * second branch stops registration. If no code was ever sent, verifyCode is null and every
	 * input is rejected.
	 */
	private void checkInput() {
		if (phoneNumber == null || phoneNumber.equals(""))
			phoneNumber = phoneEdit.getText().toString();

		if (phoneEdit.getText().toString().length() == 0)
			Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();

		else if (!phoneNumber.equals(phoneEdit.getText().toString()))
			Toast.makeText(this, "您输入的号码已更改，请核对号码！", Toast.LENGTH_LONG)
					.show();
		else if (verifyCode == null || !verifyCode.equals(codeEdit.getText().toString())) {

			// Separates an empty code field from a wrong code so the toast says which it is.
			if (codeEdit.getText().toString().equals(""))
				Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "您输入的验证码有误！", Toast.LENGTH_LONG).show();
		} else
			registerUser();

	}

	private void registerUser() {
		progressDialog.show();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());
		String phone = phoneEdit.getText().toString();
		// The stored verification code is sent as the password. The phone comes from the field,
		// which checkInput has just matched against phoneNumber.
		String url = "https://app.example/flow-api-safe"
				+ "/api/register?phoneNumber=" + phone + "&password="
				+ verifyCode + "&channelId=" + deviceInfo.getChannelId()
				+ "&type=1" + "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER")
				+ "&mac=" + deviceInfo.getMacAddress();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ReceiveRegisterListener(this),
				new ReceiveErrorDismissListener(this));
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	final void loginUser() {
		progressDialog.show();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		
		// Saved before the request is sent, so the preference holds this number even if login
		// fails.
		Prefs.setPhoneNumber(this, phoneNumber);

		String url = "https://app.example/flow-api-safe"
				+ "/api/login?phoneNumber=" + phoneNumber
				+ "&password=" + password + "&channelId="
				+ deviceInfo.getChannelId() + 
				"&type=1" + 
				"&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phoneNumber + "||"
						+ deviceInfo.getChannelId() + "||" + timeStamp + "||"
						+ "SIGN_KEY_PLACEHOLDER") + "&mac="
				+ deviceInfo.getMacAddress() + "&imei="
				+ deviceInfo.getImei() + "&imsi=" + deviceInfo.getImsi()
				+ "&phoneType=" + deviceInfo.getBrand() + "&os_version="
				+ deviceInfo.getOsVersion() + "&cpu=" + deviceInfo.getHardware() + "&resolution="
				+ deviceInfo.getResolution() + "&screen="
				+ deviceInfo.getScreenSize() + "&ram=" + deviceInfo.getMemory();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ReceiveLoginListener(this), new ReceiveNetErrorListener(
						this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	/**
	 * Hides the get-code button and shows the timer before anything else, so a second tap cannot
	 * start another countdown from this screen.
	 */
	final void sendVerifyCode() {
		getCodeButton.setVisibility(View.GONE);
		timerText.setVisibility(View.VISIBLE);
		new Thread(new ReceiveCountdownRunnable(this)).start();
		Random random = new SecureRandom();

		// Starting with "" turns every + into string concatenation. Without it, the first two
		// digits would be added as integers. Each of the six digits is 0–9, leading zeros are
		// kept, and there are 10^6 possible codes.
		verifyCode = "" + random.nextInt(10) + random.nextInt(10)
				+ random.nextInt(10) + random.nextInt(10) + random.nextInt(10)
				+ random.nextInt(10);
		// Copying the code into password ties the later login to this same code.
		password = verifyCode;
		String phone = phoneEdit.getText().toString();

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		// Carries the code and the SMS template id. It is signed with the same phone, channel,
		// timestamp and key scheme as the API calls.
		String url = "https://sms.example:8080/sendSpecialSms?"
				+ "timeStamp=" + timeStamp + 
				"&mobiles=" + phone + "&number=" + verifyCode
				+ "&acount=ACCOUNT_PLACEHOLDER&pwd=PASSWORD_PLACEHOLDER&templateId=218"
				+ "&sig="
				+ Md5Utils.md5Hex(phone + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ReceiveResponseListener(this),
				new ReceiveToastErrorListener(this));
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	/**
	 * Has the public void (View) form that a layout's android:onClick attribute can bind. Back
	 * returns to MainActivity and finishes this screen. The log text opens a login dialog
	 * prefilled with whatever is in the phone field.
	 */
	public void backClick(View view) {
		switch (view.getId()) {
		case R.id.activity_back:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
			
		case R.id.seceive_txt_log:
			dialog = LoginDialogs.createLoginDialog(this, phoneEdit.getText().toString());
			dialog.show();
			break;
		}
	}
	
	/**
	 * Reads DeviceInfo.getInstance() directly because onCreate calls this before initHandler
	 * assigns the deviceInfo field. This signature leaves out the phone, covering only channel id,
	 * timestamp and key, and uses the UTF-8 MD5 variant.
	 */
	private void requestGuide() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

		String timeStamp = dateFormat.format(new Date(System.currentTimeMillis()));
		String url = "http://app.example/flow-api-safe" + "/api/guide?&channelId="
				+ DeviceInfo.getInstance().getChannelId()
				+ "&timeStamp=" + timeStamp + "&mac="
				+ DeviceInfo.getInstance().getMacAddress() + "&imei="
				+ DeviceInfo.getInstance().getImei() + "&imsi="
				+ DeviceInfo.getInstance().getImsi() + "&phoneType="
				+ DeviceInfo.getInstance().getBrand() + "&os_version="
				+ DeviceInfo.getInstance().getOsVersion() + "&cpu="
				+ DeviceInfo.getInstance().getHardware() + "&resolution="
				+ DeviceInfo.getInstance().getResolution() + "&screen="
				+ DeviceInfo.getInstance().getScreenSize() + "&ram="
				+ DeviceInfo.getInstance().getMemory() + "&sig="
				+ Md5Utils.md5HexUtf8(DeviceInfo.getInstance().getChannelId() + "||"
						+ timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		Log.v("TAG", "监听第一次--》" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
				null, new ReceiveSuccessListener(this), new ReceiveLogErrorListener(this));
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// get verify code
		case R.id.seceive_btn_getcode:

			String phoneNum = phoneEdit.getText().toString();

			// Only exactly 11 characters pass. The number is saved to Prefs and to phoneNumber
			// before the check request, which is what checkInput later compares against.
			if (phoneNum.length() == 11) {
				Prefs.setPhoneNumber(this,
						phoneNum);
				phoneNumber = phoneNum;

				requestCheckUser();

			} else
				NewToast.makeText(this, "您填写的号码有误", Toast.LENGTH_LONG).show();

			break;

		case R.id.receive_txt_agreement:
			intent = new Intent(this, ArgumentActivity.class);
			startActivity(intent);
			break;

		// post and register
		case R.id.seceive_btn_post:
		// The else binds to this if. The break below runs in both cases, so control never falls
		// into default.
		if (agreed)
			checkInput();
		else
			NewToast.makeText(
							this, "未同意流量云用户许可协议，无法领取！",
							Toast.LENGTH_SHORT).show();
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and opens MainActivity instead of just closing this screen. Any
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();

			return true;

		} else
			return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seceive);
		// requestGuide runs first and does not depend on the views or deviceInfo. initHandler runs
		// after initViews, so deviceInfo is null until then, which matters only once a button is
		// pressed.
		requestGuide();
		initViews();
		initHandler();

		currentActivity = this;
	}

	@Override
	protected void onDestroy() {

		// Dismissing here stops Android from reporting a leaked window when the activity is
		// destroyed while a request is still pending.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		super.onDestroy();

	}
}
