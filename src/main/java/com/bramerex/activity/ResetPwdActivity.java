/*
 * Changes the password. The submit button checks the old, new and confirmation fields, stores old
 * and new in UserInfo and posts a reset request whose completion reports to the static handler.
 * handleMessage always shows the server's text. On success it updates the stored password if
 * remember is on and closes. On failure it reloads the saved credentials into UserInfo, because
 * the new password was already written there.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.UserInfo;
import com.bramerex.net.GetBackComplete;
import com.bramerex.net.GetBackRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

/**
 * 修改密码界面：原密码、新密码、确认新密码
 */
public class ResetPwdActivity extends Activity implements Handler.Callback, View.OnClickListener {

	Context mContext;
	public static Handler handler = null;
	private EditText oldInput;
	private EditText newInput;
	private EditText confirmInput;
	private ProgressDialog progressDialog = null;
	GetBackComplete getBackComplete = null;
	GetBackRequest getBackRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_reset_pwd);
		mContext = getApplicationContext();
		handler = new Handler(this);
		oldInput = (EditText) findViewById(R.id.reset_old_password);
		newInput = (EditText) findViewById(R.id.reset_new_password);
		confirmInput = (EditText) findViewById(R.id.reset_confirm_password);
		findViewById(R.id.reset_back).setOnClickListener(this);
		findViewById(R.id.reset_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_back:
			finish();
			break;
		case R.id.reset_submit:
			String oldPassword = oldInput.getText().toString();
			String newPassword = newInput.getText().toString();
			// Only emptiness of the old password is checked here; whether it is correct is left to
			// the server's answer.
			if (oldPassword.length() == 0) {
				Toast.makeText(mContext, "请输入原密码", Toast.LENGTH_LONG).show();
			} else if (newPassword.length() < 6) {
				Toast.makeText(mContext, "新密码不能少于6位", Toast.LENGTH_LONG).show();
			} else if (!newPassword.equals(confirmInput.getText().toString())) {
				Toast.makeText(mContext, "两次输入的新密码不一致", Toast.LENGTH_LONG).show();
			} else {
				UserInfo.getInstance().setOldPasswrod(oldPassword);
				// UserInfo's current password is overwritten before the server answers; the FAIL
				// branch restores it from preferences.
				UserInfo.getInstance().setPassword(newPassword);
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在修改密码，请稍候...");
				progressDialog.show();
				getBackComplete = new GetBackComplete(mContext, handler);
				getBackRequest = new GetBackRequest(mContext, getBackComplete);
				getBackRequest.connection(mContext, GlobalData.URL_RESET_PASSWORD, DataFactory.getPostDataForReset());
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Shown for every message, so every sender to this handler must put a String in obj, or
		// the cast throws ClassCastException.
		Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
		switch (msg.what) {
		case ErrorCode.SUCCESS:
			// 记住密码时同时更新保存的密码
			if (PreferenceSetting.getRememberStatus(mContext)) {
				PreferenceSetting.setUserPassword(mContext, UserInfo.getInstance().getPasswrod());
			}
			finish();
			break;
		case ErrorCode.FAIL:
			// 修改失败，恢复保存的用户信息
			UtilityTools.getUserInfo(mContext);
			break;
		}
		return false;
	}
}
