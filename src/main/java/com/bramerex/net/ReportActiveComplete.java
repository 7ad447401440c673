/*
 * Maps the active-report response to a Handler message with a String object. A null body or a
 * failed request sends REPORT_ACTIVE_FAIL with the network text. Parsed JSON sends
 * REPORT_ACTIVE_SUCCESS when result is 1, else REPORT_ACTIVE_FAIL, both carrying the server's msg.
 * A parse error sends REPORT_ACTIVE_FAIL with a generic text.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class ReportActiveComplete implements OnNetCompleteListener {
	private String TAG = ReportActiveComplete.class.getSimpleName();
	private Context mContext;
	private Handler mHandler = null;

	public ReportActiveComplete(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	@Override
	public void receiveComplete(int whichType, byte[] body, int responseLength,
			boolean requestSuccess, String mErrorMsg) {
		if (body == null) {
			// On this path the connect task supplies the timeout text.
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REPORT_ACTIVE_FAIL, mErrorMsg));
			return;
		}
		if (!requestSuccess) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REPORT_ACTIVE_FAIL, mErrorMsg));
			return;
		}

		final String recvData = new String(body);
		if (body != null) {
			GLog.i(TAG, "获取JSON数据内容是 ：" + recvData);
			try {
				JSONObject jsonObject = new JSONObject(recvData);
				int result = jsonObject.getInt("result");
				// msg is read before result is checked, so a response with result 1 but no msg
				// goes to the catch and is reported as a failure.
				String msg = jsonObject.getString("msg");
				if (result == 1) {
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REPORT_ACTIVE_SUCCESS, msg));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REPORT_ACTIVE_FAIL, msg));
				}
			} catch (Exception ex) {
				// The message is sent before logging, so the handler gets it even if logging is
				// slow.
				mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.REPORT_ACTIVE_FAIL, "解析异常"));
				Log.i(TAG, "获取JSON数据或解析异常 ：" + ex.getMessage());
			}
		}
	}

}
