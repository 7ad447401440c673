/*
 * Volley listener for the portrait upload queued by MainActivity.uploadPortrait. It uses the raw
 * Listener type, so onResponse receives an Object and casts it to JSONObject before handleResponse
 * checks result.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.views.NewToast;

import org.json.JSONObject;

// 上传头像的结果：成功时记下新的头像地址，并把头像缓存到新地址下；失败时显示服务器的提示
class MainPortraitUploadListener implements
		Response.Listener {

	MainPortraitUploadListener(MainActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(JSONObject jsonobject) {
		UserInfo userInfo = UserInfo.getInstance();
		if (jsonobject.optString("result").equals("1")) {
			// The bitmap is read before setUserLogo and written back after it, so the same image
			// is stored again once the new logo value is in place.
			Bitmap portrait = userInfo.getHeadPortrait();
			userInfo.setUserLogo(jsonobject.optString("userLogo"));
			userInfo.setHeadPortrait(portrait);
		} else {
			NewToast.makeText(activity, jsonobject.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

	public void onResponse(Object obj) {
		handleResponse((JSONObject) obj);
	}

	final MainActivity activity;
}
