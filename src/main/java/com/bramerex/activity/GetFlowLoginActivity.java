/*
 * Runs first-time sign-up. The get-code button asks the server whether the phone number exists. A
 * new number gets a locally generated six-digit code sent by SMS. The register button checks that
 * code and the password, then registers and logs straight in. Every request gets a completion
 * object holding the static handler, and each answer comes back to handleMessage by its ErrorCode,
 * which starts the next request. Message 1 alone drives the resend countdown. The UserInfo
 * singleton carries phone, password and SMS code between the steps, and codePhone records which
 * number the code went to.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.UserInfo;
import com.bramerex.net.CheckUserComplete;
import com.bramerex.net.CheckUserRequest;
import com.bramerex.net.GetSmsCodeComplete;
import com.bramerex.net.GetSmsCodeRequest;
import com.bramerex.net.LoginComplete;
import com.bramerex.net.LoginRequest;
import com.bramerex.net.RegisterComplete;
import com.bramerex.net.RegisterRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.util.Random;

/**
 * 首次使用：检测用户、短信验证码、注册，然后登录进入主界面
 */
public class GetFlowLoginActivity extends Activity implements Handler.Callback, View.OnClickListener {

	Context mContext;
	/**
	 * Static so the completion objects can post to whichever instance is alive; each onCreate
	 * replaces it with a handler bound to the new instance.
	 */
	public static Handler handler = null;
	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private Button codeButton;
	private ProgressDialog progressDialog = null;
	// 验证码发往的号码
	private String codePhone = "";
	/**
	 * Seconds left before another code may be requested; message 1 in handleMessage reads it and
	 * counts it down.
	 */
	private int countdown = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_register);
		mContext = getApplicationContext();
		// Results are delivered through this handler on the main thread, which is why
		// handleMessage may touch views and dialogs directly.
		handler = new Handler(this);
		phoneInput = (EditText) findViewById(R.id.register_phone);
		codeInput = (EditText) findViewById(R.id.register_code);
		passwordInput = (EditText) findViewById(R.id.register_password);
		codeButton = (Button) findViewById(R.id.register_get_code);
		codeButton.setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Message 1 reschedules itself every second, so it is removed here to stop it from
		// touching codeButton after the activity is gone.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.register_get_code:
			// Format is checked locally with the UtilityTools.stringFilter pattern before any
			// network use; nothing is sent for a rejected number.
			if (!UtilityTools.stringFilter(phone)) {
				Toast.makeText(mContext, "输入的手机号有误", Toast.LENGTH_LONG).show();
			} else if (!UtilityTools.checkNetWorkIsEnable(mContext)) {
				Toast.makeText(mContext, "网络不通，请检查网络设置！", Toast.LENGTH_LONG).show();
			} else {
				// The number is stored before the request because the answer branches read it back
				// from UserInfo, in sendSmsCode and in the existing-user branch.
				UserInfo.getInstance().setUser(phone);
				showProgressDialog("正在检测用户，请稍候...");
				new CheckUserRequest(mContext, new CheckUserComplete(mContext, handler)).connection(mContext,
						GlobalData.URL_CHECK_USER, DataFactory.getPostDataForCheckUser());
			}
			break;
		case R.id.register_btn:
			String password = passwordInput.getText().toString();
			// A code must have been sent to exactly the number now in the field. An empty
			// codePhone means none was sent or sending failed, and editing the phone after
			// requesting a code forces a new request.
			if (codePhone.length() == 0 || !codePhone.equals(phone)) {
				Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_LONG).show();
			} else if (!codeInput.getText().toString().trim().equals(UserInfo.getInstance().getSmsCode())) {
				Toast.makeText(mContext, "验证码错误", Toast.LENGTH_LONG).show();
			} else if (password.length() < 6) {
				Toast.makeText(mContext, "密码不能少于6位", Toast.LENGTH_LONG).show();
			} else {
				UserInfo.getInstance().setUser(phone);
				UserInfo.getInstance().setPassword(password);
				showProgressDialog("正在注册，请稍候...");
				new RegisterRequest(mContext, new RegisterComplete(mContext, handler)).connection(mContext,
						GlobalData.URL_REGISTER, DataFactory.getPostDataForRegister());
			}
			break;
		}
	}

	/**
	 * Each call creates a new dialog and overwrites the field, so handleMessage can only dismiss
	 * the most recent one.
	 */
	private void showProgressDialog(String text) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(text);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/** 本地生成验证码，经短信平台发到用户手机 */
	private void sendSmsCode() {
		// nextInt(900000) yields 0 to 899999, so the code is always 100000 to 999999 and always
		// has six digits.
		UserInfo.getInstance().setSmsCode(String.valueOf(100000 + new Random().nextInt(900000)));
		// The number is captured at send time, so a later edit of the phone field makes onClick
		// refuse registration.
		codePhone = UserInfo.getInstance().getUser();
		new GetSmsCodeRequest(mContext, new GetSmsCodeComplete(mContext, handler)).connection(mContext,
				GlobalData.URL_SMS_IDENTIFYING_CODE, DataFactory.getPostDataForSmsCode());
		// Starts the countdown: with a value of 3 the button reads 3, 2 and 1, one second apart,
		// and is re-enabled one tick later.
		countdown = GlobalData.SMSCODE_TIMEROUT;
		codeButton.setEnabled(false);
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Countdown ticks must leave the dialog alone; every other message is a network answer
		// that ends the wait. After CHECK_USER_SUCCESS the dialog is already closed when
		// sendSmsCode runs, so no dialog covers the SMS request.
		if (msg.what != 1 && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			// 验证码倒计时
			if (countdown > 0) {
				codeButton.setText(countdown + "秒后重发");
				countdown--;
				handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				codeButton.setText(R.string.get_code);
				codeButton.setEnabled(true);
			}
			break;
		case ErrorCode.CHECK_USER_SUCCESS:
			// A check-user answer of "-5" marks an unknown number. Any other value, including
			// null, is treated as an existing account.
			if ("-5".equals(msg.obj)) {
				// 新用户
				sendSmsCode();
			} else {
				Toast.makeText(mContext, "用户已存在,请直接登录！", Toast.LENGTH_LONG).show();
				// Saving the name lets LoginActivity prefill the phone field when it opens.
				PreferenceSetting.setUserName(mContext, UserInfo.getInstance().getUser());
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
			break;
		case ErrorCode.GET_SMSCODE_FAIL:
			// Clearing this makes the register button refuse until a send succeeds; the countdown
			// started in sendSmsCode keeps running.
			codePhone = "";
			Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case ErrorCode.REGISTER_SUCCESS:
			Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			// Registration chains straight into login with the same phone and password already in
			// UserInfo.
			showProgressDialog("正在登录，请稍候...");
			new LoginRequest(mContext, new LoginComplete(mContext, handler)).connection(mContext,
					GlobalData.URL_LOGIN, DataFactory.getPostDataForLogin());
			break;
		case ErrorCode.LOGIN_SUCCESS:
			PreferenceSetting.setUserName(mContext, UserInfo.getInstance().getUser());
			// The password is always saved here and remember is forced on, unlike LoginActivity,
			// which follows its checkbox.
			PreferenceSetting.setUserPassword(mContext, UserInfo.getInstance().getPasswrod());
			PreferenceSetting.setRememberStatus(mContext, true);
			PreferenceSetting.setFirstStartFlag(mContext, false);
			Intent intent = new Intent(mContext, MainActivity.class);
			// The application context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		case ErrorCode.CHECK_USER_FAIL:
		case ErrorCode.REGISTER_FAIL:
		case ErrorCode.LOGIN_FAIL:
			Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
		return false;
	}
}
