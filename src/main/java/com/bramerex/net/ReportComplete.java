/*
 * Turns a report response into a Handler message using the literal codes 39 and 40 with a String
 * object. 39 is sent only when the parsed result is 1, with fixed text. 40 covers a null body, a
 * failed request, any other result with the server's msg, and parse errors with a generic text.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class ReportComplete implements OnNetCompleteListener {
	private String TAG = ReportComplete.class.getSimpleName();
	private Context mContext;
	private Handler mHandler = null;

	public ReportComplete(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public void receiveComplete(int whichType, byte[] body, int responseLength,
			boolean requestSuccess, String mErrorMsg) {
		if (body == null) {
			// mErrorMsg may be null when the caller gave no text.
			mHandler.sendMessage(mHandler.obtainMessage(40, mErrorMsg));
			return;
		}
		if (!requestSuccess) {
			mHandler.sendMessage(mHandler.obtainMessage(40, mErrorMsg));
			return;
		}

		final String recvData = new String(body);
		if (body != null) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + recvData);
			try {
				JSONObject person = new JSONObject(recvData);
				int result = person.getInt("result");
				if (result == 1) {
					String msg = "操作已成功！";
					mHandler.sendMessage(mHandler.obtainMessage(39, msg));
				} else {
					// A missing msg throws, and the catch turns it into the generic failure.
					String msg = person.getString("msg");
					mHandler.sendMessage(mHandler.obtainMessage(40, msg));
				}
			} catch (Exception ex) {
				Log.i(TAG, "获取JSON数据或解析异常 ：" + ex.getMessage());
				mHandler.sendMessage(mHandler.obtainMessage(40, "解析异常"));
			}
		}
	}

}
