/*
 * Reads incoming SMS PDUs from the broadcast and logs each sender and body length. It passes the
 * first body whose filtered text is 4 or 6 characters long to the Handler given at construction,
 * as message 67. Because the constructor takes a Handler, the receiver must be created and
 * registered from code.
 */
package com.bramerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;

import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

public class SmsReceiver extends BroadcastReceiver {
	
	private String TAG = "SmsReceiver";	
	private Handler mHandler = null;
		
	public SmsReceiver(Handler mHandler) {
		this.mHandler = mHandler;
	}
	/*
	 * 短信接收的广播
	 */
	@Override
	public void onReceive(Context ctx, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The "pdus" extra holds one byte array per message part, and each is decoded separately.
		Object messages[] = (Object[]) bundle.get("pdus");
		SmsMessage smsMessage[] = new SmsMessage[messages.length];
		for (int n = 0; n < messages.length; n++) {
			smsMessage[n] = SmsMessage.createFromPdu((byte[]) messages[n]);
			String sender = smsMessage[n].getOriginatingAddress();
			String strbody = smsMessage[n].getMessageBody();
			int smsLen = strbody.length();
			GLog.i(TAG, "message[" + n + "] OriginatingAddress = " + sender + 
						"\n message[" + n + "] MessageBody len = " + smsLen);
			String filterMessage = UtilityTools.smsContentFilter(strbody);
			// UtilityTools.smsContentFilter decides what text remains. The first result of length
			// 4 or 6 is sent, and break stops the scan, so later parts are never examined.
			if(filterMessage.length() == 4 || filterMessage.length() == 6) {
				mHandler.sendMessage(mHandler.obtainMessage(67, filterMessage));
				break;
			}
		}
	}
}
