/*
 * Receives the result of the app-state report request and only writes a log line; the response
 * bytes, success flag and error text are not inspected, so no message is posted for any outcome.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;

/**
 * App状态上报网络请求回调
 */
public class AppStateComplete implements OnNetCompleteListener {
    private String TAG = "AppStateComplete";  
    private Context mContext;
    private Handler mHandler = null;
     
    public AppStateComplete(Context context, Handler handler){
        mContext = context;
        mHandler = handler;
    }
    
    /**
     * 回调处理
     */
    @Override
    public void receiveComplete(int whichType, byte[] data, int receiveLength,
            boolean bSucess, String errorInfo) {
        GLog.i(TAG, "receiveComplete");
    }
}
