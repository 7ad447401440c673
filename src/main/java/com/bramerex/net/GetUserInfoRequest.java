/*
 * Downloads one HTTP response on a worker thread and passes the whole body to a
 * GetUserInfoComplete. HttpConnection calls NetRecvHeader once per attempt, which resets the
 * counters, then calls NetRecvBody for each chunk on the same thread. The chunks collect in
 * totalBody. When the body is complete, the callback gets it with complete set to true. If an
 * attempt fails, connection retries and then reports a null body with an error text.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.net.HttpURLConnection;

public class GetUserInfoRequest implements OnNetInterfaceListener{
	private String TAG = "GetUserInfoRequest";
	private Context mContext;
	private int mContentLength;
	private byte[] totalBody = null;
	int recvLength = 0;
	private int recvBytes = 0;
	HttpConnection mHttpConnection;
	GetUserInfoComplete netCompleteCallback;
	private StringBuilder sb; 
	int whichType;
	int retry = 0;
	boolean manualStop = false;
	
	public GetUserInfoRequest(Context context){
		this.mContext = context;
		mHttpConnection = new HttpConnection(this);
	}
	
	public GetUserInfoRequest(Context context,GetUserInfoComplete getUserInfoComplete){
		this.mContext = context;
		this.netCompleteCallback = getUserInfoComplete;
		mHttpConnection = new HttpConnection(this);
	}

    @Override
	public boolean NetRecvBody(byte[] body, int len) {
		recvLength += len;
		recvBytes += len;
		// append the received chunk to the accumulated body
		if(len > 0){
			byte[] rawTotalBody = totalBody;
			totalBody = new byte[recvBytes];
			if(rawTotalBody != null){
				System.arraycopy(rawTotalBody, 0, totalBody, 0, recvBytes-len);
			}
			System.arraycopy(body, 0, totalBody, recvBytes-len, len);
		}
		
		boolean ret = false;
		// With a known length, the body is complete once recvLength reaches it. With a length of
		// -1, completion waits for the zero-byte call that HttpConnection makes after the stream
		// ends.
		if(mContentLength < 0 ? len == 0 : recvLength >= mContentLength){
			ret = true;
			netCompleteCallback.receiveComplete(whichType, totalBody, recvLength, ret, null);
		}
		
		return ret;
	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection httpUrlConnection, int contentLength, int code) {
		mContentLength = contentLength;
		boolean ret = true;
		recvLength = 0;
		totalBody = null;
		recvBytes = 0;
		
		// Any status other than 200 makes the attempt fail, and connection then retries it.
		if(code != HttpURLConnection.HTTP_OK){
			ret = false;
		}
		return ret;
	}
	public void connection(final Context context,final String url,final String postData){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// retry up to three times before reporting failure
				if(!mHttpConnection.connection(context, url, postData)){
					if(retry < 3 && !manualStop){
						retry++;
						connection(context, url, postData);
					}else{
						netCompleteCallback.receiveComplete(whichType, null, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		}).start();
	}
	public void stop(){
		manualStop = true;
		if(mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
