package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * Collects the body and passes it to GetOrderCheckComplete as text, trimmed and re-encoded as
 * bytes.
 */
public class GetOrderCheckRequest implements OnNetInterfaceListener{

	private String TAG = "GetOrderRequest";
	private Context mContext;
	HttpConnection mHttpConnection;
	GetOrderCheckComplete netCompleteCallback;
	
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
	
	// 记录接收内容
	private ByteArrayOutputStream sb;
	
	/**
	 * netCompleteCallback stays null with this constructor and must be assigned before a response
	 * or failure arrives.
	 */
	public GetOrderCheckRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}

	public GetOrderCheckRequest(Context context, GetOrderCheckComplete callback) {
		mContext = context;
		netCompleteCallback = callback;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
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
		// A false return means more data is expected. An unknown header length (-1) completes at the
		// end of the stream, which calls with no bytes.
		if (mContentLength < 0 ? recvSize == 0 : recvLength >= mContentLength) { // 数据内容接收完成
			// bodyLength is the raw byte count received, which can differ from the length of the
			// trimmed bytes passed.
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
		// Counting and collecting restart at zero for each new response header.
		recvLength = 0;
		sb.reset();
		boolean result = true;
		// 判断返回的头
		if (responseCode != 200) {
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
						// The counter is shared across calls and never reset: three retries at
						// most per instance, each on a new thread.
						retry++;
						connection(context, userRequest, postData);
					} else {
						// Also reached after stop(), so the callback always hears of a failed
						// final attempt.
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
