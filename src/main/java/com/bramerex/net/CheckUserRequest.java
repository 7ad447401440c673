/*
 * Checks whether the user is usable by sending the request on a background thread and collecting
 * the reply for CheckUserComplete. HttpConnection reports the header to NetRecvHeader, which
 * resets state for the attempt. It then streams the body to NetRecvBody, which fires the callback
 * once the body is complete. Connection failures are retried at most three times, and stop() ends
 * the retries.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * 检测用户是否可用
 * 
 * @ClassName CheckUserRequest
 */
public class CheckUserRequest implements OnNetInterfaceListener {
    private String TAG = "CheckUserRequest";
    private Context mContext;

    /**
     * Set only by the two-argument constructor; every completion and failure path below calls it.
     */
    CheckUserComplete netCompleteCallback;

    HttpConnection mHttpConnection;
    private ByteArrayOutputStream sb;
    private int mContentLength;// 真正的内容长度
    int recvLength = 0;

    int whichType;

    int retry = 0;

    // 标识是否手动去停止连接
    boolean manualStop = false;

    /**
     * 接口请求
     * 
     * @param context
     */
    public CheckUserRequest(Context context) {
        mContext = context;
        mHttpConnection = new HttpConnection(this);
        sb = new ByteArrayOutputStream();
    }

    /**
     * 接口请求及回调
     * 
     * @param context
     * @param callback
     */
    public CheckUserRequest(Context context, CheckUserComplete callback) {
        mContext = context;
        netCompleteCallback = callback;
        mHttpConnection = new HttpConnection(this);
        sb = new ByteArrayOutputStream();
    }

    /**
     * 接收网络请求数据主体
     * 
     * @return
     */
    @Override
    public boolean NetRecvBody(byte[] data, int len) {
        boolean bFinish = true;
        recvLength += len;
        if (len > 0) {
            sb.write(data, 0, len);
        }

        // Completion rule: unknown length (negative) waits for an empty chunk, known length waits
        // for the total; e.g. length 50 with chunks 30 and 20 calls back on the second chunk and
        // returns true.
        if (mContentLength < 0 ? len == 0 : recvLength >= mContentLength) {
            // 数据接收完毕后，反馈目前接收的长度
            netCompleteCallback.receiveComplete(whichType, sb.toString().trim()
                    .getBytes(), recvLength, true, null);

        } else {
            bFinish = false;
        }

        return bFinish;
    }

    /**
     * 接收网络请求数据头
     * 
     * @return
     */
    @Override
    public boolean NetRecvHeader(HttpURLConnection httpConnection, int len,
            int responseCode) {
        mContentLength = len;
        recvLength = 0;
        sb.reset();
        // Any status other than 200 returns false; the buffer and count are reset first so each
        // attempt starts empty.
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * 开启线程去做网络连接
     * 
     * @param context
     * @param url 网络连接
     * @param strParam 请求数据j
     */
    public void connection(final Context context, final String url,
            final String strParam) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!mHttpConnection.connection(context, url, strParam)) {
                    // Example: with retry at 3, one more failure skips the retry and reports the
                    // timeout text with success false.
                    if (retry < 3 && !manualStop) {
                        retry++;
                        connection(context, url, strParam);
                    } else {
                        netCompleteCallback.receiveComplete(whichType, null,
                                recvLength, false, "网络超时或目的地址不可达，请重试！");
                    }
                }
            }
        };
        new Thread(task).start();
    }

    /**
     * 外部停掉网络请求
     */
    public void stop() {
        manualStop = true;
        if (mHttpConnection != null) {
            mHttpConnection.stop();
        }
    }
}
