/*
 * Background task started by MainActivity.reload that supplies the portrait bitmap and hands its
 * display to MainSetBitmapTask.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obnevan.model.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// 在工作线程中取头像（本地缓存或 userLogo 地址），再到界面线程中显示；没有头像时保留默认头像
class PortraitLoader implements Runnable {
	final MainActivity activity;

	PortraitLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserInfo userInfo = UserInfo.getInstance();
		String userLogo = userInfo.getUserLogo();
		if (userLogo.equals(""))
			return;
		// A bitmap already on UserInfo is reused without any download.
		Bitmap bitmap = userInfo.getHeadPortrait();
		if (bitmap == null) {
			try {
				InputStream input = new URL(userLogo).openStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A failed download or decode leaves bitmap null and returns before touching UserInfo
			// or the views.
			if (bitmap == null)
				return;
			userInfo.setHeadPortrait(bitmap);
		}
		// Views may only be changed on the UI thread, so the bitmap is posted there.
		activity.runOnUiThread(new MainSetBitmapTask(this, bitmap));
	}
}
