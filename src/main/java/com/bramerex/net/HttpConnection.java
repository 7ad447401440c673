/*
 * Performs one blocking HTTP GET or POST and streams the response to an OnNetInterfaceListener. A
 * connection call opens the link and sends the form body, if any. It then reports the status and
 * length through NetRecvHeader and, if that returns true, feeds the body chunk by chunk to
 * NetRecvBody. This goes on until the listener reports completion, the stream ends, or stop() sets
 * isStop from another thread. The call returns the listener's last answer, and any exception
 * yields false.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;
import com.bramerex.utility.GLog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnection {
	private static String TAG = "HttpConnection";
	/**
	 * Both timeouts are in milliseconds, as setConnectTimeout and setReadTimeout take them, so a
	 * stalled read can block for up to 90 seconds.
	 */
	private final int CONNENT_TIMEOUT = 90000;
	private final int READ_TIMEOUT = 90000;
	private int RECV_BUF_LEN = 4*1024;
	private HttpURLConnection urlConnection;// http URL connect
	private boolean isStop = false;
	private OnNetInterfaceListener mOnNetInterfaceListener;
   
	public HttpConnection(){
		  
	}
	
	public HttpConnection(OnNetInterfaceListener onNetInterfaceListener){
		mOnNetInterfaceListener = onNetInterfaceListener;
	}

	private static void checkHttpHeader(HttpsURLConnection conn) {
		String key = null;
		for (int i = 0;; i++) {
			key = conn.getHeaderFieldKey(i);
			if (key == null) {
				break;
			}
			String keyValue = conn.getHeaderField(key);
			if (key.equalsIgnoreCase("Set-Cookie")) {
			}
			
			GLog.i(TAG,"key = "+key+" | keyValue = "+keyValue);
		}
		
	}
	
	/**
	 * A null sendParam selects GET; any other value selects POST, with sendParam as the body.
	 */
	public boolean connection(Context mContext,String mUrl, String sendParam) {
		boolean ret = true;
		isStop = false;
		
		GLog.i(TAG,"connection...");
		try {
			
			URL url = new URL(mUrl);
			
			urlConnection = (HttpURLConnection) url.openConnection();
    		setRequestDefault();
    		
    		if (sendParam == null) {
    			urlConnection.setRequestMethod("GET");
			}else{
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				
				DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
				// writeBytes keeps only the low byte of each char, so sendParam must already be
				// ASCII, such as URL-encoded form data.
				dos.writeBytes(sendParam);
				dos.flush();
				dos.close();
			}
			
			int length = -1;
			int Code = urlConnection.getResponseCode();
			// getContentLength gives -1 when the server sends no length, and the listeners then
			// read until the stream ends.
			int ContentLength = urlConnection.getContentLength();
			
			ret = mOnNetInterfaceListener.NetRecvHeader(urlConnection,ContentLength, Code);
			
			if (ret) {
				InputStream in = urlConnection.getInputStream();
				byte[] buf = new byte[RECV_BUF_LEN];
				
				// an empty body counts as a failed transfer
				ret = false;
				boolean received = false;
				while((length = in.read(buf)) > 0){
					received = true;
					ret = mOnNetInterfaceListener.NetRecvBody(buf, length);
					
					// The buffer is zeroed and reused for the next read, so the listener must copy
					// any bytes it keeps before returning.
					Arrays.fill(buf, (byte)0);
					// stop() only sets this flag, so a stop takes effect once the current read
					// returns.
					if(isStop){
						ret = false;
						break;
					}
					if(ret){
						break;
					}
				}
				// a body of unknown length (-1) ends with the stream: a last call with no bytes completes it
				if(received && length < 0 && ContentLength < 0 && !isStop){
					ret = mOnNetInterfaceListener.NetRecvBody(buf, 0);
				}
				in.close();
			}else{
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			GLog.i(TAG,"connection exception : "+e.getMessage());
			return false;
		}
		
		stopInline();
		
		GLog.i(TAG,"connection complete");
		
		return ret;
	}
	
	public boolean connection(Context mContext,String mUrl, String sendParam,int recvLen) {
		boolean ret = true;
		isStop = false;
		
		GLog.i(TAG,"connection...");
		try {
			URL url = new URL(mUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
    		setRequestDefault();
    		// resume the download from the given byte offset
    		urlConnection.setRequestProperty("Range", "bytes="+recvLen+"-");
			if (sendParam == null) {
				urlConnection.setRequestMethod("GET");
			}else{
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				
				DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
				dos.writeBytes(sendParam);
				dos.flush();
				dos.close();
			}
			
			int length = -1;
			int Code = urlConnection.getResponseCode();
			int ContentLength = urlConnection.getContentLength();
			
			ret = mOnNetInterfaceListener.NetRecvHeader(urlConnection,ContentLength, Code);
			
			if (ret) {
				InputStream in = urlConnection.getInputStream();
				byte[] buf = new byte[RECV_BUF_LEN];
				
				// an empty body counts as a failed transfer
				ret = false;
				// This overload makes no zero-byte call after the stream ends, so the result is
				// the listener's last NetRecvBody return.
				while((length = in.read(buf)) > 0){
					ret = mOnNetInterfaceListener.NetRecvBody(buf, length);
					
					Arrays.fill(buf, (byte)0);
					if(isStop){
						ret = false;
						break;
					}
					if(ret){
						break;
					}
				}
				in.close();
			}else{
				return false;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			GLog.i(TAG,"connection exception : "+e.getMessage());
			return false;
		}
		stopInline();
		GLog.i(TAG,"connection complete");
		return ret;
	}
	
	public void setRequestDefault(){
		urlConnection.setConnectTimeout(CONNENT_TIMEOUT);
		urlConnection.setReadTimeout(READ_TIMEOUT);
		urlConnection.setDoInput(true);
		urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	}
	
	
	public void stop(){
		isStop = true;
		
	}
	
	/**
	 * Releases the connection after a finished transfer; the next connection call opens a new one.
	 */
	public void stopInline(){
		if(urlConnection != null){
			urlConnection.disconnect();
			urlConnection = null;
		}
	}
}
