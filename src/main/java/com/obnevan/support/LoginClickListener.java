/*
 * Handles the register, login and find-password views of the login dialog, all sharing one
 * instance. Register and find-password open their activities with the typed phone number as the
 * PHONE_NUMBER extra. Login checks the input first and only then calls LoginDialogs.login, which
 * runs the request in the background. When remember is off, the password field is cleared as soon
 * as the request is queued.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.activities.FindpasswordActivity;
import com.obnevan.activities.RegisteredActivity;
import com.obnevan.flowcloud.R;

class LoginClickListener implements View.OnClickListener {
	private final Activity activity;
	private final EditText phoneEdit;
	private final EditText passwordEdit;
	private final Dialog dialog;


	LoginClickListener(Activity activity,EditText phoneEdit,EditText passwordEdit,Dialog dialog) {
		this.activity = activity;
		this.phoneEdit = phoneEdit;
		this.passwordEdit = passwordEdit;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.dialog_btn_regist :
			Intent intent = new Intent(activity,RegisteredActivity.class);
			intent.putExtra("PHONE_NUMBER", phoneEdit.getText().toString());
			activity.startActivity(intent);
			break;
		case R.id.dialog_btn_login:
			String password = passwordEdit.getText().toString();
			String phoneNumber = phoneEdit.getText().toString();
			// Only an exact length check is made: any 11-character text passes, and 10 or 12
			// characters get the phone-number toast.
			if (phoneNumber.length() == 11) {
				if (!password.equals("")) {
					//登陆
					LoginDialogs.login(phoneNumber, password,activity,dialog);
					// login has already captured the password string for the response handler, so
					// clearing the field here doesn't change what is sent or saved.
					if (!LoginDialogs.remember) 
						passwordEdit.setText("");
					
				} else {
					Toast.makeText(activity, "请输入密码！",Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, "请填写正确的手机号码！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.dialog_txt_fingpsd:
			Intent findpassword = new Intent(activity,FindpasswordActivity.class);
			findpassword.putExtra("PHONE_NUMBER", phoneEdit.getText().toString());
			activity.startActivity(findpassword);
			break;
		}
	}
}
