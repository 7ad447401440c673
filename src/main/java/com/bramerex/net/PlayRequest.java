/*
 * Collects one HTTP response for the play flow. The header callback resets the counters, body
 * callbacks add each chunk to a growing byte array, and the full body goes to PlayComplete.
 * connection() runs a PlayConnectTask on a new thread, and stop() blocks further retries.
 */
package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.net.HttpURLConnection;

public class PlayRequest implements OnNetInterfaceListener {

	/**
	 * The body length from the header, or -1 when it is unknown.
	 */
	private int mContentLength;

	private String TAG = PlayRequest.class.getSimpleName();
	/**
	 * Package-visible because the connect task reports it on failure.
	 */
	int recvLength = 0;
	HttpConnection mHttpConnection;
	private byte[] totalBody = null;
	private int recvBytes = 0;

	int retry = 0;
	boolean manualStop = false;

	PlayComplete netCompleteCallback;
	private StringBuilder builder;

	private Context mContext;
	int whichType;

	public PlayRequest(Context context) {
		mContext = context;
		// No callback is set here, so netCompleteCallback must be assigned before a response ends
		// or a retry gives up.
		mHttpConnection = new HttpConnection(this);
		builder = new StringBuilder();
	}

	public PlayRequest(Context context, PlayComplete netCompleteCallback) {
		mContext = context;
		this.netCompleteCallback = netCompleteCallback;
		mHttpConnection = new HttpConnection(this);
		builder = new StringBuilder();
	}

	public PlayRequest(Context context, PlayComplete netCompleteCallback,
			int whichType) {
		mContext = context;
		this.netCompleteCallback = netCompleteCallback;
		// Sent back unchanged with every result. The other constructors leave it 0.
		this.whichType = whichType;
		mHttpConnection = new HttpConnection(this);
		builder = new StringBuilder();
	}

	@Override
	public boolean NetRecvBody(byte[] data, int recvCount) {
		recvLength += recvCount;
		recvBytes += recvCount;

		if (recvCount > 0) {
			byte[] oldData = totalBody;
			// The array is reallocated for each chunk. With chunks of 4 and then 3 bytes, the
			// second call makes 7 bytes, copies the old 4 and puts the new 3 at offset 4.
			totalBody = new byte[recvBytes];
			if (oldData != null) {
				System.arraycopy(oldData, 0, totalBody, 0, recvBytes
						- recvCount);
			}
			System.arraycopy(data, 0, totalBody, recvBytes - recvCount,
					recvCount);

		}

		// Completion is by byte count. With an unknown header length (-1), the end of the stream,
		// which calls with no bytes, ends the response.
		if (mContentLength < 0 ? recvCount == 0 : recvLength >= mContentLength) {
			// Returns true once the body is handed off, and false while more is expected.
			netCompleteCallback.receiveComplete(whichType, totalBody,
					recvLength, true, null);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection connection, int inputLen,
			int responseCode) {
		// recvLength and the body restart with each header so they hold this response only.
		mContentLength = inputLen;
		recvLength = 0;
		totalBody = null;
		recvBytes = 0;
		// A non-200 status still clears the state but returns false.
		if (responseCode != HttpURLConnection.HTTP_OK) {// wrong
			return false;
		}
		return true;
	};

	public void connection(Context ctx, String url, String postData) {
		// Each call, retries included, runs on a fresh thread.
		new Thread(new PlayConnectTask(this, ctx, url, postData)).start();
	}

	public void stop() {
		// The task checks this only after a failed attempt, so it stops further retries but not
		// one already running.
		manualStop = true;
		if (mHttpConnection != null) {
			mHttpConnection.stop();
		}
	}
}
