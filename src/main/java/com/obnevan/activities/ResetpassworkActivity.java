/*
 * Sets a new password for the phone number saved in Prefs and then logs in with it. The layout's
 * complete text calls backClick, which checks that both fields match, that the password has at
 * least six characters, and that it uses only allowed characters. It then keeps the password in a
 * field and sends a resetPassword request whose listener receives this activity. loginUser reuses
 * the stored password and the same saved number with full device details. Two check boxes share
 * one listener that toggles whether each field is masked.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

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

public class ResetpassworkActivity extends Activity implements
		OnCheckedChangeListener {
	// edittext for pass word
	private EditText newPasswordEdit;
	private EditText confirmEdit;

	// checkbox for set peep
	private CheckBox newPeepCheckBox;
	private CheckBox confirmPeepCheckBox;

	CustomProgressDialog progressDialog;

	private void initViews() {
		newPasswordEdit = (EditText) findViewById(R.id.reset_edit_1);
		confirmEdit = (EditText) findViewById(R.id.reset_edit_2);

		newPeepCheckBox = (CheckBox) findViewById(R.id.reset_img_peep_1);
		newPeepCheckBox.setOnCheckedChangeListener(this);

		confirmPeepCheckBox = (CheckBox) findViewById(R.id.reset_img_peep_2);
		confirmPeepCheckBox.setOnCheckedChangeListener(this);

		progressDialog = LoginDialogs.createProgressDialog(this);
	}

	private void submitReset() {
		progressDialog.show();

		String phone = Prefs.getPhoneNumber(this);

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		if (phone == null || phone.equals(""))
			phone = Prefs.getPhoneNumber(this);
		// Sends type=0, while the login and register calls send type=1. The password is taken from
		// the field, encoded, at submit time.
		String url = "https://app.example/flow-api-safe"
				+ "/api/resetPassword?phoneNumber="
				+ phone + "&password=" + Uri.encode(newPasswordEdit.getText().toString())
				+ "&type=0" + "&channelId=" + DeviceInfo.getInstance().getChannelId()
				+ "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||" + DeviceInfo.getInstance().getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ResetPasswordResultListener(this),
				new ResetPasswordErrorListener(this));
		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	/**
	 * Starts empty and is filled only after validation passes in backClick, just before
	 * submitReset. loginUser sends whatever it holds.
	 */
	String password = "";

	/**
	 * Unlike submitReset, this shows no progress dialog itself. The phone is read from Prefs
	 * again, not passed in.
	 */
	final void loginUser() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		String phone = Prefs.getPhoneNumber(this);

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		String timeStamp = dateFormat.format(new Date());

		String url = "https://app.example/flow-api-safe"
				+ "/api/login?phoneNumber=" + phone + "&password=" + Uri.encode(password)
				+ "&channelId=" + deviceInfo.getChannelId()
				+ "&type=1" + "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(phone + "||" + deviceInfo.getChannelId()
						+ "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER")
				+ "&mac=" + deviceInfo.getMacAddress() + "&imei="
				+ deviceInfo.getImei() + "&imsi=" + deviceInfo.getImsi()
				+ "&phoneType=" + deviceInfo.getBrand() + "&os_version="
				+ deviceInfo.getOsVersion() + "&cpu=" + deviceInfo.getHardware() + "&resolution="
				+ deviceInfo.getResolution() + "&screen="
				+ deviceInfo.getScreenSize() + "&ram=" + deviceInfo.getMemory();

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new ResetPasswordLoginListener(this, phone), new ResetPasswordNetErrorListener(
						this));

		VolleyManager.getRequestQueue(this).add(jsonObjectRequest);
	}

	public void backClick(View view) {
		switch (view.getId()) {
		case R.id.activity_back:
			finish();
			break;
		case R.id.reset_txt_complete:
			String password = newPasswordEdit.getText().toString();

			// The order sets which message wins: mismatch first, then length, then characters. For
			// example, "ab" typed twice reports a short password, not a character problem.
			if (password.equals(confirmEdit.getText().toString())) {
				if (password.length() >= 6) {

					// Removes letters, digits and '&'. If anything remains, the password holds
					// another character and is rejected.
					if (password.replaceAll("[a-zA-Z&0-9]", "").length() == 0) {
						this.password = password;
						submitReset();
					} else
						Toast.makeText(this, "密码由字母及数字组成！", Toast.LENGTH_LONG)
								.show();

				} else
					Toast.makeText(this, "密码太短！", Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(this, "密码不一致！", Toast.LENGTH_LONG).show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.reset_img_peep_1:
			if (isChecked)
				newPasswordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			else
				newPasswordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case R.id.reset_img_peep_2:
			if (isChecked)
				confirmEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			else
				confirmEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpasswork);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing so it does not outlive its activity's window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

}
