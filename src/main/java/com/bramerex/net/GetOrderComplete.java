/*
 * Turns the finished order response into one Handler message. A null body or a false result sends
 * what 64 with the caller's errorMessage. A parsed result of "0" sends what 57 carrying orderid
 * and check in a Bundle, and any other result sends what 64 with the server's msg. Parsing
 * failures, such as a missing key or a non-integer check, fall to the catch and send what 64 with
 * 解析异常.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * 订购接口 返回处理类
 *
 */
public class GetOrderComplete implements OnNetCompleteListener {

	private String TAG = "GetOrderComplete";
	private Context mContext;
	private Handler mHandler;
	
	public GetOrderComplete(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	@Override
	public void receiveComplete(int whichType, byte[] recvData, int bodyLength, boolean result,
			String errorMessage) {
		boolean isReX = recvData==null?true:false;
		if (isReX) {
			mHandler.sendMessage(mHandler.obtainMessage(64, errorMessage));
			return;
		}
		if (!result) {
			mHandler.sendMessage(mHandler.obtainMessage(64, errorMessage));
			return;
		}
		// 获取返回内容
		String jsonStr = new String(recvData);
		if (!isReX) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + jsonStr);
			try {
				JSONObject object = new JSONObject(jsonStr);
				String result_json = object.getString("result");
				if (!result_json.equalsIgnoreCase("0")) { // 请求失败
					String msg_json = object.getString("msg");
					mHandler.sendMessage(mHandler.obtainMessage(64, msg_json));
				} else {
					// Both keys are read before the message is built, so if either is missing no
					// what 57 message is sent, only the catch's failure message.
					String orderId_json = object.getString("orderid");
					int check_json = object.getInt("check");
					Message msg = mHandler.obtainMessage();
					msg.what = 57;
					Bundle data = new Bundle();
					data.putString("orderId", orderId_json);
					data.putInt("isCheck", check_json);
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(64, "解析异常"));
			}
		}
	}

}
