/*
 * Turns the phone-verification result into a message on the caller's Handler. A failed or empty
 * response becomes CHECK_PHONE_FAIL carrying the request's error text. Otherwise the JSON body is
 * parsed: a result of 1 sends CHECK_PHONE_SUCCESS with the province code, and any other result
 * sends CHECK_PHONE_FAIL with the server's msg.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.data.ErrorCode;
import com.bramerex.utility.GLog;

import org.json.JSONObject;

/**
 * 验证手机回调
 * @ClassName CheckPhoneComplete   
 */
public class CheckPhoneComplete implements OnNetCompleteListener {
    private String TAG = "CheckPhoneComplete";  
    private Context mContext;
    private Handler mHandler = null;
     
    public CheckPhoneComplete(Context context, Handler handler){
        mContext = context;
        mHandler = handler;
    }
    
    /**
     * 回调处理，消息49为验证成功，50为验证失败
     */
    @Override
    public void receiveComplete(int whichType, byte[] data, int receiveLength,
            boolean bSucess, String errorInfo) {

        boolean bNullFlag = false;
        int result = -1;
        
        if (data == null) {
            bNullFlag = true;
        }

        // Null data comes from the request's failure path, so it is handled before the body is
        // parsed.
        if (bNullFlag) {
            mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_PHONE_FAIL, errorInfo));
        } else if (!bSucess) {
            mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_PHONE_FAIL, errorInfo));
        } else {
            try {
                String szData = new String(data);
                if (!bNullFlag) {

                    GLog.i(TAG, "获取JSON数据内容是 ："+szData);
                    JSONObject jsonObject = new JSONObject(szData);

                    result = jsonObject.getInt("result");
                    // provinceCode is read before result is checked, so a reply without it fails
                    // through the catch even when result is not 1.
                    String provinceCode = jsonObject.getString("provinceCode");
                    if (result == 1) {
                        mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_PHONE_SUCCESS, provinceCode));
                    } else {
                        String info = jsonObject.getString("msg");
                        mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_PHONE_FAIL, info));
                    }

                }
            } catch (Exception e) {
                Log.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
                // Any parse error sends a generic failure text instead of the server message.
                mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_PHONE_FAIL, "操作异常"));
            }
        }
    }
}
