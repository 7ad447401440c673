/*
 * Collects a password-recovery response in memory and hands the trimmed body to GetBackComplete.
 * NetRecvHeader clears the buffer and counters for each response and accepts only status 200, and
 * NetRecvBody appends bytes until the body is complete. connection() runs the request on a new
 * thread and reconnects up to three times unless stop() has set manualStop. After that it reports
 * failure with null data.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * @ClassName: GetBackRequest.java
 * @Description: 获取找回密码请求
 */
public class GetBackRequest implements OnNetInterfaceListener{	
	private String TAG = "GetBackRequest";
    
    //	网络层
	HttpConnection mHttpConnection;
	
	//	网络相关
	private Context mContext;

	//	请求相关
	int whichType;
	int recvLength = 0;
	/**
	 * Header body length; a negative value means unknown length.
	 */
	private int mContentLength;
	/**
	 * Reconnect count; once it reaches 3, connection() reports failure instead of trying again.
	 */
	int retry = 0;
	boolean manualStop = false;

	
	//	数据
	private ByteArrayOutputStream sb;
	
	//	完成回调对象
	GetBackComplete netCompleteCallback;

	public GetBackRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	public GetBackRequest(Context context, GetBackComplete completeCallback) {
		this.mContext = context;
		netCompleteCallback = completeCallback;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	@Override
	public boolean NetRecvBody(byte[] body, int length) {
		// Counted before the check below, so a zero-length call adds nothing.
		recvLength += length;  //body总长度
		if(length > 0){
			sb.write(body, 0, length);
		}
		
		// An unknown header length (-1) completes the request at the end of the stream, which calls
		// with no bytes.
		if(mContentLength < 0 ? length == 0 : recvLength >= mContentLength) {
			// The bytes are decoded with the default charset, trimmed and encoded again; for
			// example " {...}\n" becomes "{...}".
			netCompleteCallback.receiveComplete(whichType, sb.toString().trim().getBytes(), recvLength, true, null);
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean NetRecvHeader(HttpURLConnection con, int length, int code) {
		mContentLength = length;
		recvLength = 0;
		// Clearing the buffer here keeps bytes from an earlier, failed response out of the new
		// body.
		sb.reset();
		if(code == HttpURLConnection.HTTP_OK) {
			return true;
	    }
	    return false;
	}
	
	public void connection(final Context context, final String url, final String postUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// postUrl is passed as the third argument, to the same HttpConnection used by
				// every retry.
				boolean isSuccess = mHttpConnection.connection(context, url, postUrl);
	  			if (!isSuccess){
	  				if(retry < 3 && !manualStop){
	  					retry++;
						// Each retry starts its own thread and shares the retry counter.
						connection(context,url, postUrl);	// 重新连接
					} 
	  				else {
						//	连接3次后不成功，认为本次资源请求失败
	  					netCompleteCallback.receiveComplete(whichType, null, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		}).start();
	}
	
	//取消请求
	public void stop(){
		manualStop = true;
		if(mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
