/*
 * Handles the user-info response. When result is 1 it reads exchanged and saved, stores them in
 * the UserInfo singleton and in PreferenceSetting, then sends ErrorCode.GET_USER_SUCCESS with msg.
 * A null body, a false result or any other result sends ErrorCode.GET_USER_FAIL, carrying either
 * the caller's errorMessage or the server's msg.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.UserInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;

import org.json.JSONObject;

/**
 * 获取用户积分等个人信息 返回处理
 *
 */
public class GetUserInfoComplete implements OnNetCompleteListener {

	private String TAG = "GetUserInfoComplete";
	private Context mContext;
	private Handler mHandler;
	public GetUserInfoComplete(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}
	
	@Override
	public void receiveComplete(int whichType, byte[] recvData, int bodyLength, boolean result,
			String errorMessage) {
		boolean noData = recvData==null?true:false;
		if (noData) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_USER_FAIL, errorMessage));
			return;
		}
		if (!result) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_USER_FAIL, errorMessage));
			return;
		}
		// 获取返回内容
		String jsonStr = new String(recvData);
		if (!noData) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + jsonStr);
			try {
				JSONObject object = new JSONObject(jsonStr);
				int result_json = object.getInt("result");
				
				// msg is read before result is checked, so every response must include it; without
				// it even a success goes to the catch and reports 解析异常.
				String msg_json = object.getString("msg");
				if (result_json != 1) { // 请求失败
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_USER_FAIL, msg_json));
				} else {
					// Both values are parsed before anything is stored, so a missing saved leaves
					// UserInfo and the preferences unchanged.
					int exchanged_json = object.getInt("exchanged"); // 已兑换积分
					int saved_json = object.getInt("saved"); // 剩余积分
					
					UserInfo.getInstance().setExchanged(exchanged_json);
					UserInfo.getInstance().setSaved(saved_json);
					PreferenceSetting.setExchanged(mContext, exchanged_json);
					PreferenceSetting.setSaved(mContext, saved_json);
					GLog.i(TAG, "errorCode = 1");
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_USER_SUCCESS, msg_json));
				}
			} catch (Exception e) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.GET_USER_FAIL, "解析异常"));
			}
		}
	}

}
