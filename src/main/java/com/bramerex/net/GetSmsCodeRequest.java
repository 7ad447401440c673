package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * Collects the body and delivers it as text, trimmed, to GetSmsCodeComplete once the announced
 * length is reached.
 */
public class GetSmsCodeRequest implements OnNetInterfaceListener{

	private String TAG = "GetSmsCodeRequest";
	private Context mContext;
	HttpConnection mHttpConnection;
	GetSmsCodeComplete netCompleteCallback;
	
	// 接收数据包内容长度
	int recvLength = 0;
	/*** 接收HTTP头部中的数据包大小，用于验证数据包是否接收完成 */
	private int mContentLength;	
	
	// 重试次数
	int retry = 0;
	/*** 手动终止网络连接 */
	boolean manualStop = false;
	
	// 标识 请求类型 
	int whichType;
	
	// 记录获取的数据内容
	private ByteArrayOutputStream sb;
	
	/**
	 * netCompleteCallback stays null here and must be set before a response or failure arrives.
	 */
	public GetSmsCodeRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		this.sb = new ByteArrayOutputStream();
	}

	public GetSmsCodeRequest(Context context, GetSmsCodeComplete callback) {
		mContext = context;
		netCompleteCallback = callback;
		mHttpConnection = new HttpConnection(this);
		this.sb = new ByteArrayOutputStream();
	}
	
	// 接收网络返回的数据内容
	@Override
	public boolean NetRecvBody(byte[] pData, int recvSize) {
		recvLength += recvSize; // 长度向后累加
		boolean result = true;
		if (recvSize > 0) {
			// 处理返回的内容
			sb.write(pData, 0, recvSize);
		}
		// Returning false keeps the connection reading. An unknown header length (-1) completes at
		// the end of the stream, which calls with no bytes.
		if (mContentLength < 0 ? recvSize == 0 : recvLength >= mContentLength) { // 数据内容接收完成
			// recvLength counts the bytes received, not the length of the trimmed bytes handed
			// over.
			netCompleteCallback.receiveComplete(whichType, sb.toString().trim().getBytes(), recvLength, true, null);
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
		recvLength = 0; // 重置接收长度
		sb.reset();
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
						// retry is shared and never reset, so one instance retries three times in
						// total, each time on a new thread.
						retry++;
						connection(context, userRequest, postData);
					} else {
						// Also reached after stop(), so the callback still receives a failure with
						// null data.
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
