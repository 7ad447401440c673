/*
 * Runs one HTTP request on a background thread and joins the response body into a single byte
 * array for a GetBusinessInfoComplete callback. HttpConnection calls NetRecvHeader for each
 * response, which resets the counters, then calls NetRecvBody for each chunk until the body is
 * complete. When HttpConnection.connection returns false, the request is retried up to three
 * times; stop() ends the retrying.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;
import com.bramerex.utility.GLog;

import java.net.HttpURLConnection;

public class GetBusinessInfoRequest implements OnNetInterfaceListener {

	private String TAG ="GetBusinessInfoRequest";
	private StringBuilder sb;
	private int mContentLength;
	private byte[]  totalBody = null;
	int recvLength = 0;
	private int recvBytes =  0;
	
	// 商家信息回调
	GetBusinessInfoComplete netCompleteCallback;
    int whichType;
    HttpConnection	mHttpConnection;
    /**
     * Shared by every connection() call on this object and never reset, so the three retries are a
     * budget for the object's whole life.
     */
    int	retry = 0;
    boolean manualStop = false;
    private Context mContext;
    
	public GetBusinessInfoRequest(Context context){
		mContext = context;
		mHttpConnection = new HttpConnection(this);
	}
	
	public GetBusinessInfoRequest(Context context, GetBusinessInfoComplete complete){
		mContext = context;
		netCompleteCallback = complete;
		mHttpConnection = new HttpConnection(this);
	}
	
	
	@Override
	public boolean NetRecvBody(byte[] body, int byteCount) {
		boolean isFinished = false;
		
		recvLength += byteCount;
		recvBytes += byteCount;
		
        GLog.i(TAG,"NetRecvBody len = " + byteCount);
		if ( byteCount > 0 ){
			byte[] oldBytes = totalBody;
			// Each chunk reallocates the buffer at the new total and copies the old bytes in
			// front. For example, chunks of 1024 and then 500 bytes give an array of 1024 bytes,
			// then one of 1524 bytes with the second chunk at offset 1024.
			totalBody = new byte[recvBytes];
			if ( oldBytes != null){
				System.arraycopy(oldBytes, 0, totalBody, 0, recvBytes-byteCount);
			}
			System.arraycopy(body, 0, totalBody, recvBytes-byteCount, byteCount);
		}
		
		// An unknown content length (-1) completes at the end of the stream, which calls with no bytes.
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
		
        GLog.i(TAG,"NetRecvHeader mContentLength = " + contentlen +", responseCode = " + responseCode );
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
					// A retry runs connection() again, which starts a fresh thread, so this thread
					// just returns; once the retries are spent or stop() was called, the callback
					// gets a null body.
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
