package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.net.HttpURLConnection;

/**
 * Collects the response body until it reaches the length announced in the header. It then hands
 * the whole body once to the GetMoreComplete callback.
 */
public class GetMoreRequest implements OnNetInterfaceListener{

	private String TAG = "GetMoreRequest";
	private Context mContext;
	HttpConnection mHttpConnection;
	GetMoreComplete netCompleteCallback;
	
	// 返回数据包所有内容
	private byte[] totalBody = null;
	
	// 接收数据包内容长度
	int recvLength = 0;
	/*** 接收数据内容长度总长度 */
	private int recvBytes=0;	
	/*** 接收HTTP头部中的数据包大小，用于验证数据包是否接收完成 */
	private int mContentLength;	
	
	// 重试次数
	int retry = 0;
	/*** 手动终止网络连接 */
	boolean manualStop = false;
	
	// 标识 请求类型 
	int whichType;
	
	private StringBuilder sb;
	
	/**
	 * This constructor leaves netCompleteCallback null, so it must be set before any body or
	 * failure is delivered.
	 */
	public GetMoreRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
	}

	public GetMoreRequest(Context context, GetMoreComplete callback) {
		mContext = context;
		netCompleteCallback = callback;
		mHttpConnection = new HttpConnection(this);
	}
	
	// 接收网络返回的数据内容
	@Override
	public boolean NetRecvBody(byte[] pData, int recvSize) {
		recvLength += recvSize; // 长度向后累加
		recvBytes += recvSize;
		boolean result = true;
		if (recvSize > 0) {
			// 处理返回的内容
			byte []temp_totalBody = totalBody;
			// Each chunk replaces the buffer with a larger copy. After chunks of 100 and 50 bytes,
			// recvBytes is 150: the old bytes fill 0..99 and the new chunk starts at index 100.
			totalBody = new byte[recvBytes];
			
			if (temp_totalBody != null) {
				// 先前收到的数据部分
				System.arraycopy(temp_totalBody, 0, totalBody, 0, recvBytes - recvSize);
			}
			System.arraycopy(pData, 0, totalBody, recvBytes - recvSize, recvSize);
		}
		// Returning false tells the connection more data is expected. An unknown header length (-1)
		// completes at the end of the stream, which calls with no bytes.
		if (mContentLength < 0 ? recvSize == 0 : recvLength >= mContentLength) { // 数据内容接收完成
			netCompleteCallback.receiveComplete(whichType, totalBody, recvLength, true, null);
		} else {
			result = false;
		}
		
		return result;
	}

	// 接收网络返回的数据头
	@Override
	public boolean NetRecvHeader(HttpURLConnection conn, int lenght,
			int responseCode) {
		mContentLength = lenght; // 记录要接收数据包的大小
		// Reset so that a retried connection counts and collects its body from zero.
		recvLength = 0;
		totalBody = null;
		recvBytes = 0;
		boolean result = true;
		// 判断返回的头
		if (responseCode != HttpURLConnection.HTTP_OK) {
			result = false;
		}
		return result;
	}

	public void connection(final Context context, final String userRequest, final String postData) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (!mHttpConnection.connection(context, userRequest, postData)) {
					// 连接错误时重试，最多重试 3 次
					if (retry < 3 && !manualStop) {
						// retry is never reset, so one instance gets three retries (four attempts)
						// in total. Each retry runs on a new thread.
						retry++;
						connection(context, userRequest, postData);
					} else {
						// Reached after the last retry or after stop(), so a stopped request still
						// reports failure with null data.
						netCompleteCallback.receiveComplete(whichType, null, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		};
		Thread mThread = new Thread(runnable);
		mThread.start();
	}
	
	// 断网处理方法，手动停止连接
	public void stop() {
		manualStop = true;
		if (mHttpConnection != null) {
			mHttpConnection.stop();
		}
	}
}
