/*
 * Started service that texts a gift notice, built from the current nickname, to every number in
 * the Phonenos extra, then stops itself.
 */
package com.obnevan.sevices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.obnevan.model.UserInfo;

/**
 * 送流量成功后，发短信告诉每个收到流量的号码（Phonenos，用“|”分开）
 */
public class ServiceA extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The pipe is escaped because split takes a regex; a missing extra makes this line throw.
		String[] phoneNos = intent.getStringExtra("Phonenos").split("\\|");
		String text = UserInfo.getInstance().getNickname() + "通过流量云送给您流量啦，登录流量云即可领取～";
		SmsManager smsManager = SmsManager.getDefault();
		for (int i = 0; i < phoneNos.length; i++) {
			smsManager.sendTextMessage(phoneNos[i], null, text, null, null);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
