/*
 * Handles a finished mall-data response and reports problems to ExchangeActivity through its
 * static handler, all under ErrorCode.MALL_FAIL. A null body or a failed flag posts the given
 * error text. Otherwise the JSON is parsed: result 1 passes the text to MallData.analyseJSON, and
 * any other result posts the server's msg field.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.activity.ExchangeActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.MallData;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class GetMallComplete implements OnNetCompleteListener {

	private String TAG ="GetMallComplete";
    private Context mContext;

    public GetMallComplete(Context context){
		mContext = context;
	}
	
    @Override
    public void receiveComplete(int whichType, byte[] body, int len, boolean succeful,String errString){

    	boolean isErrMsg = (body==null)? true:false;
		if( isErrMsg ){
			ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(
					                                             ErrorCode.MALL_FAIL, errString));
			return;
		} else {
			if(!succeful){
				ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(
						                                             ErrorCode.MALL_FAIL, errString));
			    return;
			}
		}

    	// Decoded with the platform default charset and logged in full.
    	String resultString = new String(body);
    	if ( !isErrMsg ){
			GLog.i(TAG,"获取JSON数据内容是 ：" + resultString);
			
			// 处理JSON数据
			try {
				JSONObject jsonobj = new JSONObject(resultString);
				// A missing or non-numeric result key throws and is reported as a parse error, as
				// is a missing msg on failure.
				int resultCode = jsonobj.getInt("result");
				if( resultCode == 1){
					// 网络请求成功，收到兑换商城数据并保存
					MallData.analyseJSON(mContext, resultString);
				} else {
					// 获取返回提示信息
					String msgstr = jsonobj.getString("msg");
					// 发送消息让Activity处理
					ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(
							                                                     ErrorCode.MALL_FAIL, msgstr));
				}
			    
			} catch (Exception e) {
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());

				// 发送消息让Activity处理
				ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(
						                                                 ErrorCode.MALL_FAIL, "解析异常"));
			}
			
    	}
    }
}
