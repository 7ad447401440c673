/*
 * Handles a finished product-exchange list response and reports to ExchangeListActivity through
 * its static handler. A null body or a failed flag posts GET_PRODUCT_EXCHANGE_LIST_FAIL with the
 * error text. Otherwise the body is parsed as JSON. With result 1, the activity's static
 * activityType chooses which parser stores the data; any other result or a parse exception posts
 * the same failure code.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.GlobalData;
import com.bramerex.activity.ExchangeListActivity;
import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.ExchangedList;
import com.bramerex.data.ProductExchange;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

public class GetExchangeListComplete implements OnNetCompleteListener {

	private String TAG ="GetExchangeListComplete";
    private Context mContext;

    public GetExchangeListComplete(Context context){
		mContext = context;
	}
	
    @Override
    public void receiveComplete(int whichType, byte[] body, int len, boolean succeful,String errString){

    	boolean isErrMsg = (body==null)? true:false;
		if( isErrMsg ){
			ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(
					                                             ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, errString));
			return;
		} else {
			if(!succeful){
				ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(
						                                             ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, errString));
			    return;
			}
		}

    	// Decoded with the platform default charset, then logged whole before parsing.
    	String resultString = new String(body);
    	if ( !isErrMsg ){
			GLog.i(TAG,"获取JSON数据内容是 ：" + resultString);
			
			// 处理JSON数据
			try {
				JSONObject jsonobj = new JSONObject(resultString);
				int resultCode = jsonobj.getInt("result");
				if( resultCode == 1){
					// 网络请求成功，获取可兑换商品列表  或解析可兑换商品兑换列表
					if ( ExchangeListActivity.activityType == GlobalData.ACTIVITY_FLOW_EXCHANGE){
						ProductExchange.analyseJSON(mContext, resultString);
					} else if ( ExchangeListActivity.activityType == GlobalData.ACTIVITY_EXCHANGED_LIST){
						ExchangedList.analyseJSON(mContext, resultString);
					}
				} else {
					// 获取返回提示信息
					String msgstr = jsonobj.getString("msg");
					// 发送消息让Activity处理
					ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(
							                                                     ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, msgstr));
				}
			    
			} catch (Exception e) {
				// Any exception, whether a missing key or malformed JSON, is logged and reported
				// with a fixed text instead of its own message.
				GLog.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());

				// 发送消息让Activity处理
				ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(
						                                                 ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, "解析异常"));
			}
			
    	}
    }
}
