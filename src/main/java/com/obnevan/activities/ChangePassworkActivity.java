/*
 * Password change screen for signed-in users. It reveals the form in a shared layout, binds the
 * old, new and confirm fields and hands the post click to ChangePasswordClickListener, which
 * receives this activity. The fields and progressDialog are package-private, so that listener in
 * the same package can reach them. A dialog still showing is closed in onDestroy.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obnevan.flowcloud.R;
import com.obnevan.support.LoginDialogs;
import com.obnevan.views.CustomProgressDialog;

/**
 * 修改密码（需要原密码），由首页侧边菜单打开
 */
public class ChangePassworkActivity extends Activity {

	// 原密码、新密码、确认新密码
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;

	CustomProgressDialog progressDialog;

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passwork);
		// 此布局也是流量宝的标签页布局，表单默认隐藏
		findViewById(R.id.passwork_form).setVisibility(View.VISIBLE);

		// Created once per screen and kept in a field for the click listener to reach; it is not
		// shown here.
		progressDialog = LoginDialogs.createProgressDialog(this);
		oldPasswordInput = (EditText) findViewById(R.id.passwork_edit_old);
		newPasswordInput = (EditText) findViewById(R.id.passwork_edit_new);
		confirmPasswordInput = (EditText) findViewById(R.id.passwork_edit_confirm);
		findViewById(R.id.passwork_btn_post).setOnClickListener(
				new ChangePasswordClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed so a dialog still showing does not outlive the destroyed activity's window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
