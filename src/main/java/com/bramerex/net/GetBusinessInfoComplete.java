/*
 * Handles the business-info response for the order screen. Null data, a false flag, a non-1 result
 * or a parse error sends GET_BUSINESS_INFO_FAIL to OrderActivity.handler, with the caller's text,
 * the server's msg or "解析异常". Result 1 passes the whole JSON string to OrderBusiness.analyseJSON
 * and posts no message here.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.activity.OrderActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.OrderBusiness;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class GetBusinessInfoComplete implements OnNetCompleteListener {
	private Context mContext;
	private String TAG = "GetBusinessInfoComplete";
	
	public GetBusinessInfoComplete(Context context) {
		mContext = context;
	}

	@Override
	public void receiveComplete(int type, byte[] data, int len, boolean flag,
			String failMsg) {
		boolean error = (data == null);
		if (error) {
			OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL,failMsg)); 
	    } 
		else {
	    	if (!flag) {
		    	OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL,failMsg));
	    	}
		    else{
		    	String str = new String(data);
		    	boolean failed = (str == null);		
		        if (!failed) {
		    		GLog.i(TAG, "获取JSON数据内容是 ："+ str);
		    		try{
			    		JSONObject jo = new JSONObject(str);
		    			int result = jo.getInt("result");
		    			//获取成功
			    		if (result == 1) {
			    			// This call is inside the try, so an exception it throws is also
			    			// reported as a parse failure.
			    			OrderBusiness.analyseJSON(mContext, str);
			    		}else{
			    			// getString throws when msg is absent, which sends the parse-failure
			    			// text instead.
			    			String msg = jo.getString("msg"); 
			    			OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL,msg));
			    		}
		    		}catch (Exception e) {
		    			GLog.i(TAG, "获取JSON数据或解析异常 ："+ e.getMessage());
		    			OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL,"解析异常"));
		    		}
		    	}
	    	}
		}
	}

}
