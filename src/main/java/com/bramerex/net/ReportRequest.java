/*
 * Runs a POST-style request on a new background thread through an HttpConnection that is given
 * this object as its listener, then gathers the response through NetRecvHeader and NetRecvBody.
 * Body bytes build up in one buffer until the declared length is reached, or until a zero-byte
 * chunk when no length is given. The trimmed result then goes to the ReportComplete callback,
 * tagged with whichType. A failed connection is retried up to three times unless stop() has been
 * called.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public class ReportRequest implements OnNetInterfaceListener {
	private String TAG = "ReportRequest";
	ReportComplete netCompleteCallback;
	HttpConnection mHttpConnection;
	private Context mContext;
	/**
	 * Bytes received since the last header; compared with mContentLength to detect the end of the
	 * body.
	 */
	int recvLength = 0;
	private int mContentLength;
	/**
	 * Retries made by connection on this instance; once it reaches 3, failure is reported instead.
	 */
	int retry = 0;
	boolean manualStop = false;
	/**
	 * Passed unchanged as the first argument of every receiveComplete call.
	 */
	int whichType;

	public ReportRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}

	public ReportRequest(Context context,
			ReportComplete netComplete) {
		mContext = context;
		netCompleteCallback = netComplete;
		mHttpConnection = new HttpConnection(this);
		sb = new ByteArrayOutputStream();
	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection conn, int contentLength,
			int reponseCode) {

		// Counters and buffer are reset per header, so a retried response does not append to a
		// partial earlier body. Only a 200 response code returns true.
		mContentLength = contentLength;
		recvLength = 0;
		sb.reset();
		return reponseCode == 200;
	}

	private ByteArrayOutputStream sb;

	@Override
	public boolean NetRecvBody(byte[] buf, int nByte) {
		recvLength += nByte;
		if (nByte > 0) {
			sb.write(buf, 0, nByte);
		}
		// With a declared length of 1000, chunks of 600 and 400 complete at recvLength 1000. With
		// a negative length (unknown), completion waits for a call with nByte == 0.
		if (mContentLength < 0 ? nByte == 0 : recvLength >= mContentLength) {
			// The buffer is decoded to a String, trimmed and re-encoded, so the array length can
			// differ from recvLength, which counts raw bytes.
			netCompleteCallback.receiveComplete(whichType,sb.toString().trim().getBytes(), recvLength,
					true,null);
			return true;
		}
		return false;
	}

	public void connection(final Context context, final String url,
			final String postData) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// A false result means the attempt failed. Each retry calls connection again,
				// which starts a fresh thread, so there are at most four attempts in all.
				boolean rel = mHttpConnection.connection(context, url, postData);
				if (!rel) {
					if (retry < 3 && !manualStop) {
						retry++;
						connection(context, url, postData);
					} else {
						// Reports failure with null data, the success flag false and a fixed
						// timeout message.
						netCompleteCallback.receiveComplete(whichType,null,
								recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		};
		new Thread(runnable).start();
	}

	public void stop() {
		// Setting the flag first stops any pending retry from starting a new attempt once the
		// current one ends.
		manualStop = true;
		if (mHttpConnection != null) {
			mHttpConnection.stop();
		}
	}
}
