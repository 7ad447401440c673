/*
 * Handles a finished response for MoreActivity. A null body or a failed flag posts ErrorCode.FAIL
 * with the error text to the activity's static handler. Otherwise the JSON is parsed: result 1
 * passes the text to MallData.analyseMoreJSON, and other results or parse errors post FAIL too.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.activity.MoreActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.MallData;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class GetMoreComplete implements OnNetCompleteListener {

	private String TAG ="GetMoreComplete";
    private Context mContext;

    public GetMoreComplete(Context context){
		mContext = context;
	}
	
    @Override
    public void receiveComplete(int whichType, byte[] body, int len, boolean succeful,String errString){

    	boolean isErrMsg = (body==null)? true:false;
		if( isErrMsg ){
			MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, errString));
			return;
		} else {
			if(!succeful){
				MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, errString));
			    return;
			}
		}

    	// Decoded with the platform default charset; the null case has already returned, so
    	// isErrMsg is false here.
    	String resultString = new String(body);
    	if ( !isErrMsg ){
			GLog.i(TAG,"获取JSON数据内容是 ：" + resultString);
			
			// 处理JSON数据
			try {
				JSONObject jsonobj = new JSONObject(resultString);
				int resultCode = jsonobj.getInt("result");
				if( resultCode == 1){
					// 网络请求成功，解析更多页面数据
					MallData.analyseMoreJSON(mContext, resultString);
				} else {
					// 获取返回提示信息
					String msgstr = jsonobj.getString("msg");
					// 发送消息让Activity处理
					MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, msgstr));
				}
			    
			} catch (Exception e) {
				// Logs the exception text but reports only a fixed parse-error message to the
				// activity.
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());

				// 发送消息让Activity处理
				MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, "解析异常"));
			}
			
    	}
    }
}
