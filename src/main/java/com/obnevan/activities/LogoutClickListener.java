/*
 * Logs the user out from the confirm dialog. It clears the user info, and resets the main screen
 * and side menu to their logged-out text and default portraits. It then marks the user as logged
 * out in preferences, closes the dialog and the menu, and shows the login dialog.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Prefs;

// 注销登录
class LogoutClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	LogoutClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		UserInfo.reset();

		activity.currentFlowText.setText("0M");

		activity.headPortrait.setImageResource(R.drawable.defailt_portrait);
		activity.menuPortrait.setImageResource(R.drawable.defailt_portrait);

		activity.menuNameText.setText("昵称");
		activity.nicknameText.setText("");
		activity.menuCountText.setText("");

		UserInfo.getInstance().clear();

		Prefs.setLogined(activity, false);
		dialog.dismiss();
		activity.slidingMenu.toggle();

		// The login dialog is created once, with the phone number kept in preferences, and reused
		// on later logouts.
		if (activity.loginRequiredDialog == null) {
			activity.loginRequiredDialog = LoginDialogs.createLoginDialog(activity, Prefs.getPhoneNumber(activity));
		}
		activity.loginRequiredDialog.show();
	}
}
