/*
 * Shows the login form prefilled from saved preferences and checks the phone, the password and the
 * network. It then posts a login request whose completion reports back through the static handler
 * to handleMessage. The phone and password go into the UserInfo singleton just before the post
 * body is built. On success the user name is always saved, the password only when "remember" is
 * checked, and the first-start flag is cleared before MainActivity opens. On failure the server's
 * message is shown.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.UserInfo;
import com.bramerex.net.LoginComplete;
import com.bramerex.net.LoginRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

/**
 * 登录界面：手机号码、密码、记住密码，登录成功进入主界面
 */
public class LoginActivity extends Activity implements Handler.Callback, View.OnClickListener {

	Context mContext;
	/**
	 * Static and replaced in every onCreate; each LoginComplete created in onClick posts its
	 * result to it.
	 */
	public static Handler handler = null;
	private EditText phoneInput;
	private EditText passwordInput;
	private CheckBox rememberBox;
	private ProgressDialog progressDialog = null;
	LoginComplete loginComplete = null;
	LoginRequest loginRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_login);
		mContext = getApplicationContext();
		handler = new Handler(this);
		phoneInput = (EditText) findViewById(R.id.login_phone);
		passwordInput = (EditText) findViewById(R.id.login_password);
		rememberBox = (CheckBox) findViewById(R.id.login_remember);
		findViewById(R.id.login_btn).setOnClickListener(this);

		// The saved password is an empty string when remember was off at the last login, so the
		// field then starts blank.
		phoneInput.setText(PreferenceSetting.getUserName(mContext));
		passwordInput.setText(PreferenceSetting.getUserPassword(mContext));
		rememberBox.setChecked(PreferenceSetting.getRememberStatus(mContext));
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		// Checks run in order and the first failure shows a toast and sends nothing. The network
		// is checked last, so a bad number or empty password is reported even offline.
		if (!UtilityTools.stringFilter(phone)) {
			Toast.makeText(mContext, "输入的手机号有误", Toast.LENGTH_LONG).show();
		} else if (password.length() == 0) {
			Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (!UtilityTools.checkNetWorkIsEnable(mContext)) {
			Toast.makeText(mContext, "网络不通，请检查网络设置！", Toast.LENGTH_LONG).show();
		} else {
			// Set before getPostDataForLogin is called; LOGIN_SUCCESS later reads the same values
			// back from UserInfo to save them.
			UserInfo.getInstance().setUser(phone);
			UserInfo.getInstance().setPassword(password);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在登录，请稍候...");
			progressDialog.show();
			loginComplete = new LoginComplete(mContext, handler);
			loginRequest = new LoginRequest(mContext, loginComplete);
			loginRequest.connection(mContext, GlobalData.URL_LOGIN, DataFactory.getPostDataForLogin());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message ends the single pending request, so the dialog is closed before the result
		// is handled.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (msg.what) {
		case ErrorCode.LOGIN_SUCCESS:
			boolean remember = rememberBox.isChecked();
			PreferenceSetting.setUserName(mContext, UserInfo.getInstance().getUser());
			// When unchecked, an empty password is stored instead of the real one, and remember
			// status is saved as false.
			PreferenceSetting.setUserPassword(mContext, remember ? UserInfo.getInstance().getPasswrod() : "");
			PreferenceSetting.setRememberStatus(mContext, remember);
			PreferenceSetting.setFirstStartFlag(mContext, false);
			Intent intent = new Intent(mContext, MainActivity.class);
			// mContext is the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		case ErrorCode.LOGIN_FAIL:
			Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
		return false;
	}
}
