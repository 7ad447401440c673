/*
 * Turns the register response into one Handler message whose object is always a String. A null
 * body or a failed request sends REGISTER_FAIL with the network error text. Result 1 sends
 * REGISTER_SUCCESS with fixed text. Any other result sends REGISTER_FAIL with the server's msg and
 * carries result in the Bundle. A parse error sends REGISTER_FAIL with a generic text.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class RegisterComplete implements OnNetCompleteListener {
	private String TAG = RegisterComplete.class.getSimpleName();
	private Context mContext;
	private Handler mHandler = null;

	public RegisterComplete(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public void receiveComplete(int whichType, byte[] body, int responseLength,
			boolean requestSuccess, String mErrorMsg) {
		if (body == null) {
			// mErrorMsg here is the connect task's timeout text.
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REGISTER_FAIL, mErrorMsg));
			return;
		}
		if (!requestSuccess) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REGISTER_FAIL, mErrorMsg));
			return;
		}

		final String recvData = new String(body);
		if (body != null) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + recvData);
			try {
				JSONObject jsonObject = new JSONObject(recvData);
				int result = jsonObject.getInt("result");

				if (result == 1) {
					String msg = "恭喜您，注册成功";
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REGISTER_SUCCESS, msg));
				} else {
					// A missing msg throws, so the catch sends the generic failure and the result
					// code is lost.
					String msg = jsonObject.getString("msg");
					Message message = mHandler.obtainMessage();
					message.what = ErrorCode.REGISTER_FAIL;
					message.obj = msg;
					Bundle bundle = new Bundle();
					// The server's result goes under "errorCode", so a result of 0 reaches the
					// handler as errorCode 0.
					bundle.putInt("errorCode", result);
					message.setData(bundle);
					mHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + ex.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REGISTER_FAIL, "解析异常"));
			}
		}
	}

}
