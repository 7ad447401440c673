/*
 * Volley listener for the reply to MainActivity.checkUpdate; it reads result, apkVer and apkUrl
 * and passes the outcome to Prefs and showUpdateDialog.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.support.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

// 启动时检查新版本：有新版本时记下下载地址并弹出更新窗口
class MainUpdateCheckListener implements Response.Listener<JSONObject> {
	final MainActivity activity;

	MainUpdateCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getString("result").equals("1")) {
				// Newer only when apkVer is strictly greater than the running versionCode: 12
				// against 11 shows the dialog, 11 against 11 does not.
				boolean newer = Integer.parseInt(response.getString("apkVer")) > LLYZApplication.versionCode;
				// Saved whether or not the version is newer, so the stored flag follows the latest
				// check.
				Prefs.setNewApk(activity, newer, response.getString("apkUrl"));
				if (newer)
					activity.showUpdateDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
