package com.obnevan.activities;

import android.content.Intent;

import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Prefs;

/**
 * Decides where the splash screen leads. A first run opens GuidActivity and clears the first-start
 * flag. With auto-login and a saved password longer than 5 characters, it fills phoneNumber and
 * deviceInfo and calls login(). Otherwise it opens MainActivity, clearing the logged-in flag when
 * the saved password is shorter than 5.
 */
class SplashRunnable implements Runnable {
	final SplashScreenActivity activity;

	SplashRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.firstRun) {
			Intent newIntent = new Intent(activity, GuidActivity.class);
			activity.startActivity(newIntent);
			Prefs.setFirstStart(activity, false);
			activity.finish();
		} else {
			if (activity.autoLogin && activity.savedPassword.length() > 5) {

				// phoneNumber is the value the splash listeners later pass to
				// UserInfoParser.saveUserInfo.
				activity.phoneNumber = Prefs.getPhoneNumber(activity);
				activity.deviceInfo = DeviceInfo.getInstance();
				activity.login();
			} else {
				if (activity.savedPassword.length() < 5) {
					Prefs.setLogined(activity, false);
				}
				Intent newIntent = new Intent(activity, MainActivity.class);
				activity.startActivity(newIntent);
				activity.finish();
			}
		}
	}
}
