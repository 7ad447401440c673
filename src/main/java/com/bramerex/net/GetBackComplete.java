/*
 * Reports a password-recovery result to the Handler passed in. Null data or a false flag sends
 * ErrorCode.FAIL with the caller's text. Otherwise the body is parsed as JSON: result 1 sends
 * SUCCESS with a fixed message, any other result sends FAIL with the server's msg, and a parse
 * error or missing field sends FAIL with "解析异常".
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * @ClassName: GetBackComplete.java
 * @Description: 找回密码请求完成回调
 */
public class GetBackComplete implements OnNetCompleteListener{
	private Context mContext;
	private String TAG = "GetBackComplete";
	/**
	 * Handler supplied by the caller; every outcome is posted here.
	 */
	private Handler mHandler;
	
	public GetBackComplete(Context context,Handler mHandler) {
		mContext = context;
		this.mHandler = mHandler;
	}
	
	@Override
	public void receiveComplete(int type, byte[] data, int len, boolean flag,
			String failMsg) {
		//请求无数据返回
		boolean error = (data == null);
		if (error) {
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.FAIL,failMsg)); 
	    } else {
	    	//数据接收失败
	    	if (!flag) {
	    		mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.FAIL,failMsg));
	    	}else{
		    	String str = new String(data);
		    	boolean failed = (str == null);
		    	
		    	if (!failed) {
		    		GLog.i(TAG, "获取JSON数据内容是 ："+ str);
		    		//JSON数据解析
		    		try{
			    		JSONObject jo = new JSONObject(str);
		    			// getInt throws when result is missing or not a number, which lands in the
		    			// catch below.
		    			int result = jo.getInt("result");
		    			//密码修改成功
			    		if (result == 1) {
			    			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.SUCCESS,"恭喜您，密码修改成功！")); 
			    		}else{
			    			//密码修改失败
			    			String msg = jo.getString("msg"); 
			    			// getString throws when msg is absent, so such a reply is reported as
			    			// a parse failure.
			    			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.FAIL,msg));
			    		}
		    		}catch (Exception e) {
		    			GLog.i(TAG, "获取JSON数据或解析异常 ："+ e.getMessage());
		    			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.FAIL,"解析异常"));
		    		}
		    	}
	    	}
	    }
	}
}
