/*
 * Runs an HTTP request on a background thread and gathers the response body into one byte array
 * for a GetExchangeListComplete callback. HttpConnection calls NetRecvHeader for each response,
 * which resets the byte counts, then calls NetRecvBody for each chunk until the length is reached.
 * A failed connection is retried up to three times unless stop() is called first, and is then
 * reported with a null body.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.net.HttpURLConnection;

public class GetExchangeListRequest implements OnNetInterfaceListener {

	private String TAG ="GetExchangeListRequest";
	private StringBuilder sb;
	private int mContentLength;
	private byte[]  totalBody = null;
	int recvLength = 0;
	private int recvBytes =  0;
	
	// 商品兑换列表或兑换详情列表回调
	GetExchangeListComplete netCompleteCallback;
    int whichType;
    HttpConnection	mHttpConnection;
    int	retry = 0;
    boolean manualStop = false;
    private Context mContext;
    
	public GetExchangeListRequest(Context context){
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new StringBuilder();
	}
	
	public GetExchangeListRequest(Context context, GetExchangeListComplete complete){
		mContext = context;
		netCompleteCallback = complete;
		mHttpConnection = new HttpConnection(this);
		sb = new StringBuilder();
	}
	
	
	@Override
	public boolean NetRecvBody(byte[] body, int byteCount) {
		boolean isFinished = false;
		
		// 累加收到的内容字节
		recvLength += byteCount;
		recvBytes += byteCount;
		
		if ( byteCount > 0 ){
			byte[] oldBytes = totalBody;
			// The array is rebuilt at each chunk's new total. For example, 300 bytes and then 200
			// give a 300-byte array, then a 500-byte one with the earlier 300 bytes copied first.
			totalBody = new byte[recvBytes];
			if ( oldBytes != null){
				System.arraycopy(oldBytes, 0, totalBody, 0, recvBytes-byteCount);
			}
			System.arraycopy(body, 0, totalBody, recvBytes-byteCount, byteCount);
		}
		
		// If no bytes arrived, totalBody is still null, and the callback treats that as an error.
		// An unknown length (-1) finishes at the end of the stream, which calls with no bytes.
		if(mContentLength < 0 ? byteCount == 0 : recvLength >= mContentLength){
			isFinished = true;
			netCompleteCallback.receiveComplete(whichType, totalBody, recvLength, true, null);
		}

		return isFinished;
	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection urlCon,
			                     int contentlen, int responseCode) {
		
		boolean succeful  = false;

		mContentLength = contentlen;
		recvLength = 0;
		totalBody = null;
		recvBytes = 0;
		
		// Success is HTTP 200 alone; the reset above happens whatever the code.
		if(responseCode == HttpURLConnection.HTTP_OK){
			succeful = true;
		}

		return succeful;
	}

	public void connection(final Context context, final String url, final String body){
		
		Runnable networkTask = new Runnable() {
			
			@Override
			public void run() {
				
				boolean succeful = mHttpConnection.connection(context, url, body);
				if( !succeful){
					// A retry calls connection() again on a new thread, so this thread returns;
					// the retry count lives on the object and is not reset between calls.
					if(retry<3 && !manualStop){
						retry++;
						connection(context,url,body);
						return;
					} else {
						netCompleteCallback.receiveComplete(whichType, null, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
		    }
		};

		new Thread(networkTask).start();
		
	}
	
	public void stop(){
		manualStop = true;
		if ( mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
