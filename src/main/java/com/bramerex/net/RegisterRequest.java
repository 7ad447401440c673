package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public class RegisterRequest implements OnNetInterfaceListener {
	private String TAG = RegisterRequest.class.getSimpleName();
	int recvLength = 0;
	private int mContentLength;
	HttpConnection mHttpConnection;

	int retry = 0;
	boolean manualStop = false;

	RegisterComplete netCompleteCallback;
	private ByteArrayOutputStream builder;

	private Context mContext;
	int whichType;

	public RegisterRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		builder = new ByteArrayOutputStream();
	}

	public RegisterRequest(Context context,
			RegisterComplete netCompleteCallback) {
		mContext = context;
		this.netCompleteCallback = netCompleteCallback;
		mHttpConnection = new HttpConnection(this);
		builder = new ByteArrayOutputStream();
	}

	@Override
	public boolean NetRecvBody(byte[] data, int recvCount) {
		recvLength += recvCount;

		// Only the bytes read are kept. The body is decoded to text once it is complete, so a
		// character split across two chunks stays whole.
		if (recvCount > 0) {
			builder.write(data, 0, recvCount);
		}

		// Fires once recvLength reaches the header length. An unknown length (-1) ends at the end of
		// the stream, which calls with no bytes.
		if (mContentLength < 0 ? recvCount == 0 : recvLength >= mContentLength) {
			// Trimmed before re-encoding so surrounding whitespace does not reach the JSON parser.
			netCompleteCallback.receiveComplete(whichType, builder.toString()
					.trim().getBytes(), recvLength, true, null);
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean NetRecvHeader(HttpURLConnection connection, int inputLen,
			int responseCode) {
		mContentLength = inputLen;
		recvLength = 0;
		builder.reset();
		if (responseCode != HttpURLConnection.HTTP_OK) {// wrong
			return false;
		}
		return true;
	};

	public void connection(Context ctx, String url, String postData) {
		new Thread(new RegisterConnectTask(this, ctx, url, postData)).start();
	}

	public void stop() {
		manualStop = true;
		if (mHttpConnection != null) {
			mHttpConnection.stop();
		}
	}
}
