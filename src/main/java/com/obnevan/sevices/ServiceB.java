/*
 * Started service that asks the server to give flow to the numbers in the Phonenos extra along
 * with the SongEditZhufuyuTXT greeting; the reply or error reaches ServiceBListener, which stops
 * the service with this startId.
 */
package com.obnevan.sevices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新用户活动期间送流量：在后台请服务器从活动流量中给 Phonenos（用“|”分开）每个号码送10M，
 * 附上祝福语 SongEditZhufuyuTXT；未送出的流量留在活动流量中
 */
public class ServiceB extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String userPhone = UserInfo.getInstance().getUserPhoneNumber();
		String channelId = DeviceInfo.getInstance().getChannelId();
		// Millisecond time stamp, so two requests in the same second still sign differently.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		String url = "";
		try {
			// The signature is the MD5 of phone, channel id, time stamp and key joined by ||, so
			// these values must match the query parameters; the two extras are URL-encoded as
			// UTF-8.
			url = "http://app.dataplan.example/flow-api-safe/api/gift?channelId=" + channelId + "&phoneNumber=" + userPhone + "&timeStamp=" + timeStamp + "&type=2" + "&sig=" + Md5Utils.md5HexUtf8(userPhone + "||" + channelId + "||" + timeStamp + "||" + "KEY_HERE") + "&flow=10" + "&toUsers=" + URLEncoder.encode(intent.getStringExtra("Phonenos"), "utf-8") + "&content=" + URLEncoder.encode(intent.getStringExtra("SongEditZhufuyuTXT"), "utf-8")
					+ "&backId=1";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ServiceBListener listener = new ServiceBListener(this, startId);
		VolleyManager.getRequestQueue(this).add(new JsonObjectRequest(url, null, listener, listener));
		return START_NOT_STICKY;
	}
}
