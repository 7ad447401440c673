/*
 * Runs one HTTP request on a worker thread and passes the response body to a GuideComplete.
 * HttpConnection calls NetRecvHeader once per attempt and NetRecvBody for each chunk. The chunks
 * go into a byte stream that NetRecvHeader empties, so a retried attempt starts from nothing.
 * connection retries failed attempts and then reports a null body with an error text.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public class GuideRequest implements OnNetInterfaceListener{
	private String TAG = "GuideRequest";
	private Context mContext;
	private int mContentLength;
	int recvLength = 0;
	HttpConnection mHttpConnection;
	GuideComplete netCompleteCallback;
	private ByteArrayOutputStream sb; 
	int whichType;
	int retry = 0;
	boolean manualStop = false;
	
	public GuideRequest(Context context){
		this.mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream(); 
	}
	
	public GuideRequest(Context context,GuideComplete guideComplete){
		this.mContext = context;
		this.netCompleteCallback = guideComplete;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream(); 
	}

    @Override
	public boolean NetRecvBody(byte[] body, int len) {
		recvLength += len;
		if(len > 0){
			sb.write(body, 0, len);
		}
		
		boolean ret = false;
		// With a known length, the body is done when recvLength reaches it; with a length of -1,
		// it is done on the trailing zero-byte call.
		if(mContentLength < 0 ? len == 0 : recvLength >= mContentLength){
			ret = true;
			// The bytes are decoded with the platform default charset, trimmed of surrounding
			// whitespace and encoded again. The array passed on can therefore be shorter than
			// recvLength.
			netCompleteCallback.receiveComplete(whichType, sb.toString().trim().getBytes(), recvLength, ret, null);
		}
		
		return ret;
	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection httpUrlConnection, int contentLength, int code) {
		mContentLength = contentLength;
		boolean ret = true;
		recvLength = 0;
		sb.reset();
		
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
