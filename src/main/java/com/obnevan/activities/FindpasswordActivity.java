/*
 * First step of password recovery. "Get code" validates an 11-digit phone and sends a signed
 * checkUser request whose result goes to FindPasswordResponseListener. sendVerifyCode makes a
 * six-digit code on the device, stores it in codeMap under the phone, starts the countdown thread
 * and sends the code by SMS request. "Next" compares the typed code with codeMap and, on a match,
 * saves the phone to Prefs and opens ResetpassworkActivity. codeMap, vcode, countdownSeconds and
 * timerHandler are static, so a running countdown and issued codes survive re-creation of this
 * screen.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FindpasswordActivity extends Activity implements View.OnClickListener{
	private EditText editPhone,editCode;
	//保存手机号码和验证码的键值对map
	private static  HashMap codeMap;//手机号和验证码的映射
	private static  String vcode;
	/**
	 * A value of 180 means idle. Any value from 1 to 179 means a countdown is running, which
	 * initViews uses to restore the timer display.
	 */
	static int countdownSeconds = 180;
	Button getCodeButton;
	TextView timerView;
	/**
	 * Static and replaced by each new instance in initTimerHandler, so countdown messages go to
	 * the newest screen.
	 */
	static Handler timerHandler;

	/**
	 * Must run before sendVerifyCode, which writes to codeMap. onCreate calls it right after
	 * initViews.
	 */
	private void initTimerHandler(){
		if (codeMap == null){
			codeMap = new HashMap();
		}
		//处理计时消息，更新UI
		timerHandler = new CountdownHandler(this);
	}

	private void initViews(){
		editPhone = (EditText) findViewById(R.id.findpsd_edit_phonenum);
		//接收外部传进来的手机号码
		String tmpPhone = this.getIntent().getStringExtra("PHONE_NUMBER");
		if (tmpPhone!=null){
			editPhone.setText(tmpPhone);
		}
		// Captures the prefilled number. onClick refreshes phone only on a code request, so "next"
		// checks the number last used to request a code rather than the current field text.
		phone = editPhone.getText().toString();

		editCode = (EditText) findViewById(R.id.findpsd_edit_code);
		getCodeButton = (Button) findViewById(R.id.findpsd_btn_getcode);
		getCodeButton.setOnClickListener(this);
		timerView = (TextView) findViewById(R.id.findpsd_txt_timer);
		// Restores a running countdown: with 120 left, the button is hidden and the timer shows
		// 120 right away.
		if (countdownSeconds>0 && countdownSeconds<180){
			getCodeButton.setVisibility(View.GONE);
			timerView.setVisibility(View.VISIBLE);
			timerView.setText(countdownSeconds + "s后重新获取");
		}
	}


	/**
	 * Must only run after initTimerHandler, because it writes to codeMap.
	 */
	final void sendVerifyCode(){
		getCodeButton.setVisibility(View.GONE);
		timerView.setVisibility(View.VISIBLE);
		new Thread(new CountdownRunnable(this)).start();
		SecureRandom random = new SecureRandom();
		// Six independent digits from 0 to 9, joined as text, so leading zeros are kept
		// ("042917").
		vcode = ""+random.nextInt(10)+random.nextInt(10)+random.nextInt(10)+random.nextInt(10)+random.nextInt(10)+random.nextInt(10);
		String mobileNums = editPhone.getText().toString();
		//保存手机号码和验证码的对应
		codeMap.put(mobileNums, vcode);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());
		String timeStamp = formatter.format(curDate);
		final String parameters = mobileNums + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||"+ "YOUR_APP_KEY";
		String sig = Md5Utils.md5Hex(parameters);
		String regUrl = "https://sms.service.example:8080/sendSpecialSms?timeStamp=" + timeStamp + "&mobiles="
				+ mobileNums + "&abc=" + vcode + "&acount=YOUR_ACCOUNT&pwd=YOUR_PASSWORD" + "&templateId=6&sig=" + sig;
		JsonObjectRequest jsonRequest = new JsonObjectRequest(regUrl, null, new ResponseLogListener(this) , new FindPasswordNetworkErrorToast(this));
		VolleyManager.getRequestQueue(this).add(jsonRequest);
	}

	private String phone;

	public void backClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back:
			finish();
			break;
		case R.id.findpad_txt_next:
			//判断手机是否正确
			if (phone.length() != 11){
				Toast.makeText(this, "您输入的手机号码有误，请核对",
						Toast.LENGTH_SHORT).show();
			}else {
				// codeMap.get returns null when no code was ever issued for this phone. An empty
				// input gets its own message rather than the mismatch message.
				if (codeMap.get(phone)==null || !codeMap.get(phone).equals(editCode.getText().toString())){
					if(editCode.getText().toString().length() == 0){
						Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "您输入的验证码有误，请核对！",
								Toast.LENGTH_SHORT).show();
					}

				}else {

					startActivity(new Intent(this, ResetpassworkActivity.class));
					Prefs.setPhoneNumber(this, phone);
					finish();
				}
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// A valid length does not send a code directly: the checkUser response decides what
		// follows, inside FindPasswordResponseListener.
		case R.id.findpsd_btn_getcode:
			phone = editPhone.getText().toString();
			if (phone.length() != 11) {
				Toast.makeText(this, "您输入的号码有误！",
						Toast.LENGTH_LONG).show();
			} else {
				//检查这个手机号有没有注册过
				SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyyMMddHHmmssSSS");
				final Date curDate = new Date(System.currentTimeMillis());
				final String timeStamp = formatter.format(curDate);
				// Same signing scheme as the SMS request: MD5 over
				// "phone||channelId||timeStamp||key", with the same timestamp sent in the URL.
				String parameters = phone + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "YOUR_APP_KEY";
				String sig = Md5Utils.md5Hex(parameters);
				String urlStr = "http://app.service.example/flow-api-safe/api/" + "checkUser?&channelId=" + DeviceInfo.getInstance().getChannelId()
						+ "&phoneNumber=" + phone + "&timeStamp="  + timeStamp +"&sig="+ sig;
				JsonObjectRequest jsonRequest = new JsonObjectRequest(urlStr, null, new FindPasswordResponseListener(this), new FindPasswordNetworkErrorListener(this));
				VolleyManager.getRequestQueue(this).add(jsonRequest);

			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		initViews();
		initTimerHandler();

	}
}
