/*
 * Turns the finished order-confirmation response into one Handler message: what 66 with a text on
 * any failure, and what 65 when the JSON field result equals "0". A null body and a false result
 * both end early with the caller's errorMessage. Otherwise the bytes are decoded with the platform
 * default charset, logged and parsed, and any JSON error sends what 66 with 解析异常.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * 订购确认接口 返回处理类
 *
 */
public class GetOrderCheckComplete implements OnNetCompleteListener {

	private String TAG = "GetOrderCheckComplete";
	private Context mContext;
	private Handler mHandler;
	
	public GetOrderCheckComplete(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	@Override
	public void receiveComplete(int whichType, byte[] recvData, int bodyLength, boolean result,
			String errorMessage) {
		// Null data is checked before result because GetOrderCheckRequest passes null together
		// with result false once its retries run out.
		boolean isReX = recvData==null?true:false;
		if (isReX) {
			mHandler.sendMessage(mHandler.obtainMessage(66, errorMessage));
			return;
		}
		if (!result) {
			mHandler.sendMessage(mHandler.obtainMessage(66, errorMessage));
			return;
		}
		// 获取返回内容
		String jsonStr = new String(recvData);
		if (!isReX) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + jsonStr);
			try {
				JSONObject object = new JSONObject(jsonStr);
				String result_json = object.getString("result");
				// Any result other than "0" is a failure, and msg must then be present, or the
				// catch sends 解析异常 instead of the server's text.
				if (!result_json.equalsIgnoreCase("0")) { // 请求失败
					String msg_json = object.getString("msg");
					mHandler.sendMessage(mHandler.obtainMessage(66, msg_json));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(65, "订购成功"));
				}
			} catch (Exception e) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(66, "解析异常"));
			}
		}
	}

}
