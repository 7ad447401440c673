/*
 * Fires a signed list request for the stored user's phone number; FlowListResponseListener writes
 * the returned balance into UserInfo and Prefs.
 */
package com.obnevan.support;

import android.app.Activity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 离开可能改变流量的界面后，重新向服务器取用户的可用流量
 */
public class FlowListLoader {

	public static void requestFlowList(Activity activity) {
		String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		String channelId = DeviceInfo.getInstance().getChannelId();
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String url = "http://app.dataplan.example/flow-api-safe/api/list?phoneNumber=" + phoneNumber
				+ "&channelId=" + channelId
				+ "&type=2&timeStamp=" + timeStamp
				+ "&sig=" + Md5Utils.md5HexUtf8(phoneNumber + "||" + channelId + "||" + timeStamp + "||" + "KEY_HERE");
		// The listener gets the application context so the request does not hold the activity; no
		// error listener is passed, so a failure changes nothing.
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new FlowListResponseListener(activity.getApplicationContext()), null);
		VolleyManager.getRequestQueue(activity).add(request);
	}
}
