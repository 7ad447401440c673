/*
 * Delivers the user-availability check to the caller's Handler. A missing body or failed request
 * posts CHECK_USER_FAIL with the request's error text, and a parsed reply posts CHECK_USER_SUCCESS
 * with the raw result string, leaving its meaning to the receiver.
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
 * 检测用户是否可用回调
 * 
 * @ClassName CheckUserComplete
 */
public class CheckUserComplete implements OnNetCompleteListener {
    private String TAG = "CheckUserComplete";
    private Context mContext;
    private Handler mHandler = null;

    public CheckUserComplete(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * 回调处理，消息70为检测成功，71为检测失败
     */
    @Override
    public void receiveComplete(int whichType, byte[] data, int receiveLength,
            boolean bSucess, String errorInfo) {
        boolean bNullFlag = false;

        if (data == null) {
            bNullFlag = true;
        }

        if (bNullFlag) {
            mHandler.sendMessage(mHandler.obtainMessage(
                    ErrorCode.CHECK_USER_FAIL, errorInfo));
        } else if (!bSucess) {
            mHandler.sendMessage(mHandler.obtainMessage(
                    ErrorCode.CHECK_USER_FAIL, errorInfo));
        } else {
            try {
                String szData = new String(data);
                if (!bNullFlag) {
                    GLog.i(TAG, "获取JSON数据内容是 ：" + szData);
                    JSONObject jsonObject = new JSONObject(szData);

                    // result is read as a string and passed through unchecked, so any value the
                    // server sends arrives as CHECK_USER_SUCCESS; a missing key throws and goes to
                    // the catch.
                    String result = jsonObject.getString("result");
                    mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.CHECK_USER_SUCCESS, result));
                }
            } catch (Exception e) {
                Log.i(TAG, "获取JSON数据或解析异常 ：" + e.getMessage());
                // Parse errors post CHECK_USER_FAIL with a fixed text rather than the exception
                // message.
                mHandler.sendMessage(mHandler.obtainMessage(
                        ErrorCode.CHECK_USER_FAIL, "操作异常"));
            }
        }
    }
}
