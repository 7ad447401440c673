package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * @ClassName: FeedbackRequest.java
 * @Description: 反馈提交请求
 */
public class FeedbackRequest implements OnNetInterfaceListener{	
	private String TAG = "FeedbackRequest";
    
    //	网络层
	HttpConnection mHttpConnection;
	
	//	网络相关
	private Context mContext;

	//	请求相关
	int whichType;
	int recvLength = 0;
	private int mContentLength;
	int retry = 0;
	boolean manualStop = false;

	
	//	数据
	private ByteArrayOutputStream sb;
	
	//	完成回调对象
	FeedbackComplete netCompleteCallback;

	public FeedbackRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	public FeedbackRequest(Context context, FeedbackComplete completeCallback) {
		this.mContext = context;
		netCompleteCallback = completeCallback;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	@Override
	public boolean NetRecvBody(byte[] body, int length) {
		recvLength += length;  //body总长度
		if(length > 0){
			// Only the bytes read are kept. The body is decoded with the default charset once it is
			// complete.
			sb.write(body, 0, length);
		}
		
		// If the header length is unknown (-1), the end of the stream, which calls with no bytes,
		// completes the request.
		if(mContentLength < 0 ? length == 0 : recvLength >= mContentLength) {
			// The trimmed text is re-encoded as bytes for the callback.
			netCompleteCallback.receiveComplete(whichType, sb.toString().trim().getBytes(), recvLength, true, null);
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean NetRecvHeader(HttpURLConnection con, int length, int code) {
		mContentLength = length;
		recvLength = 0;
		sb.reset();
		// Only 200 is accepted. Unlike the downloads, there is no size limit.
		if(code == HttpURLConnection.HTTP_OK) {
			return true;
	    }
	    return false;
	}
	
	public void connection(final Context context, final String url, final String postUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = mHttpConnection.connection(context, url, postUrl);
	  			if (!isSuccess){
	  				// The final failure passes null data, which FeedbackComplete turns into
	  				// message 36.
	  				if(retry < 3 && !manualStop){
	  					retry++;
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
		// Set first, so a pending retry stops.
		manualStop = true;
		if(mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
