/*
 * Checks the finished SMS-code response and reports only failure to the Handler, as
 * ErrorCode.GET_SMSCODE_FAIL. A null body or a false result forwards the caller's errorMessage.
 * Otherwise the body is parsed as JSON and its integer result is compared with 1.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * 获取短信验证码 返回处理类
 *
 */
public class GetSmsCodeComplete implements OnNetCompleteListener {

	private String TAG = "GetSmsCodeComplete";
	private Context mContext;
	private Handler mHandler;
	public GetSmsCodeComplete(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	@Override
	public void receiveComplete(int whichType, byte[] recvData, int bodyLength, boolean result,
			String errorMessage) {
		boolean noData = recvData==null?true:false;
		if (noData) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_SMSCODE_FAIL, errorMessage));
			return;
		}
		if (!result) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_SMSCODE_FAIL, errorMessage));
			return;
		}
		// 获取返回内容
		String jsonStr = new String(recvData);
		if (!noData) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + jsonStr);
			try {
				JSONObject object = new JSONObject(jsonStr);
				int result_json = object.getInt("result");
				// A result of 1 sends no message at all, so success shows only as the absence of a
				// failure message.
				if (result_json != 1) { // 请求失败
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_SMSCODE_FAIL, "获取短信验证码失败"));
				}
			} catch (Exception e) {
				// A missing or non-integer result, or a body that is not JSON, lands here.
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_SMSCODE_FAIL, "获取短信验证码异常"));
			}
		}
	}

}
