/*
 * Reads a payment result string sent in a Message and reacts to its resultStatus. Only status
 * "9000" calls onPaySuccess; "8000" shows a pending toast and any other value shows a failure
 * toast.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnevan.pay.PayResult;

class TopupPayResultHandler extends Handler 
{
	final TopupActivity activity;
	
	TopupPayResultHandler(final TopupActivity activ){
		activity = activ;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		// msg.obj must be the raw result String, because it is cast before parsing.
		PayResult payResult = new PayResult((String) msg.obj);
		String resultStatus = payResult.resultStatus;
		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(activity, "支付成功",
					Toast.LENGTH_SHORT).show();
			activity.onPaySuccess();
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				// Treated as not yet confirmed, so onPaySuccess is not called.
				Toast.makeText(activity, "支付结果确认中",
						Toast.LENGTH_SHORT).show();

			} else {
				// 其他值就可以判断为支付失败
				Toast.makeText(activity, "支付失败",
						Toast.LENGTH_SHORT).show();

			}
		}
	};
}
