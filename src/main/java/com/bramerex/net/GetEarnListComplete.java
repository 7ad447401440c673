/*
 * Turns a finished response into a message for EarnListActivity's static handler. A null body or a
 * failed flag posts ErrorCode.FAIL with the error text. Otherwise the body is parsed as JSON: a
 * result of 1 hands it to EarnItem.analyseJSON, and any other result or a parse error posts FAIL.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.activity.EarnListActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.EarnItem;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class GetEarnListComplete implements OnNetCompleteListener {

	private String TAG ="GetEarnListComplete";
    private Context mContext;

    public GetEarnListComplete(Context context){
		mContext = context;
	}
	
    @Override
    public void receiveComplete(int whichType, byte[] body, int len, boolean succeful,String errString){

    	boolean isErrMsg = (body==null)? true:false;
		if( isErrMsg ){
			EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler.obtainMessage(ErrorCode.FAIL, errString));
			return;
		} else {
			if(!succeful){
				EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler.obtainMessage(ErrorCode.FAIL, errString));
			    return;
			}
		}

    	// Decoded with the platform default charset; isErrMsg is false from here on, since a null
    	// body has already returned.
    	String resultString = new String(body);
    	if ( !isErrMsg ){
			// 处理JSON数据
			try {
				JSONObject jsonobj = new JSONObject(resultString);
				// getInt throws if the key is missing or not numeric, which lands in the catch and
				// posts the fixed parse-error text.
				int resultCode = jsonobj.getInt("result");
				if( resultCode == 1){
					// 网络请求成功，解析赚贝列表
					EarnItem.analyseJSON(mContext, resultString);
				} else {
					// 获取返回提示信息
					String msgstr = jsonobj.getString("msg");
					// 发送消息让Activity处理
					EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler.obtainMessage(ErrorCode.FAIL, msgstr));
				}
			    
			} catch (Exception e) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());

				// 发送消息让Activity处理
				EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler.obtainMessage(ErrorCode.FAIL, "解析异常"));
			}
			
    	}
    }
}
