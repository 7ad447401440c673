/*
 * Routes clicks from the home portrait, the side menu entries and the avatar popup's pick button
 * by view id. Entries that open a screen go through open, which starts the activity only after
 * MainActivity.checkLogin returns true; otherwise that call has already shown the login dialog.
 * The gallery result comes back to MainActivity.onActivityResult under request 322.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.view.View;

import com.obnevan.flowcloud.R;

// 首页头像打开侧边菜单；菜单头像打开更换头像的窗口；菜单各项打开对应的界面，需要账号的先检查登录
class MainMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	private void open(Class type) {
		if (activity.checkLogin())
			activity.startActivity(new Intent(activity, type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_portrait:
			// Opens the menu when it is closed and closes it when open, with no login check.
			activity.slidingMenu.toggle();
			break;
		case R.id.menu_portrait:
			if (activity.checkLogin())
				activity.showAvatarPopup();
			break;
		case R.id.avatar_pick:
			activity.avatarPopup.dismiss();
			activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 322);
			break;
		case R.id.menu_song:
			open(SongActivity.class);
			break;
		case R.id.menu_save:
			open(SaveActivity.class);
			break;
		case R.id.menu_qiandao:
			open(QiandaoActivity.class);
			break;
		case R.id.menu_setup:
			open(SetupActivity.class);
			break;
		case R.id.menu_nickname:
			open(ChangeNikenameActivity.class);
			break;
		case R.id.menu_password:
			open(ChangePassworkActivity.class);
			break;
		case R.id.menu_charts:
			open(ChartsActivity.class);
			break;
		case R.id.menu_exchange:
			open(ExchangeActivity.class);
			break;
		case R.id.menu_topup:
			open(TopupActivity.class);
			break;
		case R.id.menu_buyflow:
			open(BuyFlowActivity.class);
			break;
		// Logout asks for confirmation first and needs no login check.
		case R.id.menu_logout:
			activity.showLogoutDialog();
			break;
		default:
			break;
		}
	}
}
