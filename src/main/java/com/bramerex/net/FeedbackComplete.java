/*
 * Turns a feedback submission result into a message for FeedbackActivity.mHandler. Null data or a
 * false flag sends FEEDBACK_FAIL with the caller's text. Otherwise the body is parsed as JSON:
 * result 1 sends FEEDBACK_SUCCESS with a fixed thank-you text, and any other result sends
 * FEEDBACK_FAIL.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.activity.FeedbackActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * @ClassName: FeedbackComplete.java
 * @Description: 反馈提交完成回调
 */
public class FeedbackComplete implements OnNetCompleteListener{
	private Context mContext;
	private String TAG = "FeedbackComplete";
	
	public FeedbackComplete(Context context) {
		mContext = context;
	}
	@Override
	public void receiveComplete(int type, byte[] data, int len, boolean flag,
			String failMsg) {
		boolean error = (data == null);
		if (error) {
			FeedbackActivity.mHandler.sendMessage(FeedbackActivity.mHandler.obtainMessage(ErrorCode.FEEDBACK_FAIL,failMsg)); 
	  	} 
		else {
			if (!flag) {
				FeedbackActivity.mHandler.sendMessage(FeedbackActivity.mHandler.obtainMessage(ErrorCode.FEEDBACK_FAIL,failMsg));
	    	}
			else{
				String str = new String(data);
				boolean failed = (str == null);
				if (!failed) {
					GLog.i(TAG, "获取JSON数据内容是 ："+ str);
				    // Starts at -1, so a body that cannot be parsed reaches the failure branch
				    // below.
				    int result = -1;
				    String msg = "";
				   try
				   {
				    JSONObject jo = new JSONObject(str);
				    result = jo.getInt("result");
				    // The server's msg is read only when result is -1; any other non-1 result
				    // sends an empty text.
				    if (result == -1) {
				    	msg = jo.getString("msg");
				    }
				}
				catch (Exception e) {
					GLog.i(TAG, "获取JSON数据或解析异常 ："+ e.getMessage());
					FeedbackActivity.mHandler.sendMessage(FeedbackActivity.mHandler.obtainMessage(ErrorCode.FEEDBACK_FAIL,"解析异常"));
				}
				// Only 1 counts as success; every other value, including the default, is a
				// failure.
				if (result == 1){
					FeedbackActivity.mHandler.sendMessage(FeedbackActivity.mHandler.obtainMessage(ErrorCode.FEEDBACK_SUCCESS,"反馈成功，感谢您的支持！"));
				}
				else{
					FeedbackActivity.mHandler.sendMessage(FeedbackActivity.mHandler.obtainMessage(ErrorCode.FEEDBACK_FAIL,msg));
			      }
		        }
	     	}
	   }
	}
}
