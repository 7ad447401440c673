/*
 * Nickname screen: binds the input field and hands the post button's click to
 * ChangeNicknameClickListener, which receives this activity. The fields are package-private, so
 * that listener in the same package can reach nickname, nicknameInput and progressDialog. A dialog
 * still showing is closed in onDestroy.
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
 * 修改昵称，由首页侧边菜单打开
 */
public class ChangeNikenameActivity extends Activity {

	// 新昵称
	String nickname;
	EditText nicknameInput;

	CustomProgressDialog progressDialog;

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_nikename);

		progressDialog = LoginDialogs.createProgressDialog(this);
		nicknameInput = (EditText) findViewById(R.id.nikename_edit);
		findViewById(R.id.nikename_btn_post).setOnClickListener(
				new ChangeNicknameClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed would leak its window, so it is
		// dismissed here.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
