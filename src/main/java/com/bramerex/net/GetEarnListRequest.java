package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

/**
 * Works like the other request classes, but hands on the body as trimmed text, re-encoded.
 */
public class GetEarnListRequest implements OnNetInterfaceListener {

	private String TAG ="GetEarnListRequest";
	private ByteArrayOutputStream sb;
	private int mContentLength;
	int recvLength = 0;
	
	// 赚贝列表回调
	GetEarnListComplete netCompleteCallback;
    int whichType;
    HttpConnection	mHttpConnection;
    int	retry = 0;
    boolean manualStop = false;
    private Context mContext;
    
	public GetEarnListRequest(Context context){
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	public GetEarnListRequest(Context context, GetEarnListComplete complete){
		mContext = context;
		netCompleteCallback = complete;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}
	
	
	@Override
	public boolean NetRecvBody(byte[] body, int byteCount) {
		boolean isFinished = false;
		
		// 收到内容字符串
		recvLength += byteCount;
		
		if ( byteCount > 0 ){
			// Each chunk's bytes are appended. The whole body is decoded once, then trimmed and
			// re-encoded before the callback, so leading and trailing whitespace never reaches the
			// parser.
			sb.write(body, 0, byteCount);
		}
		
		if(mContentLength < 0 ? byteCount == 0 : recvLength >= mContentLength){
			isFinished = true;
			netCompleteCallback.receiveComplete(whichType, sb.toString().trim().getBytes(), recvLength, true, null);
		}

		return isFinished;
	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection urlCon,
			                     int contentlen, int responseCode) {
		boolean succeful  = false;

		mContentLength = contentlen;
		// Reset for each response, so a retried connection counts and collects its body from zero.
		recvLength = 0;
		sb.reset();
		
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
					// Each retry runs on a new thread, with at most three. The counter belongs to
					// the instance and is never reset, and stop() prevents further attempts.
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
