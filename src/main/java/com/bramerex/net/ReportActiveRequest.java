package com.bramerex.net;

import android.content.Context;

import com.bramerex.callback.OnNetInterfaceListener;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;

public class ReportActiveRequest implements OnNetInterfaceListener {

	private String TAG = ReportActiveRequest.class.getSimpleName();
	int recvLength = 0;
	private int mContentLength;
	HttpConnection mHttpConnection;

	int retry = 0;
	boolean manualStop = false;

	ReportActiveComplete netCompleteCallback;
	private ByteArrayOutputStream builder;

	private Context mContext;
	int whichType;

	public ReportActiveRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
		builder = new ByteArrayOutputStream();
	}

	public ReportActiveRequest(Context context,
			ReportActiveComplete netCompleteCallback) {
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
		// the stream, which calls with no bytes. The text is trimmed so surrounding whitespace does
		// not reach the JSON parser.
		if (mContentLength < 0 ? recvCount == 0 : recvLength >= mContentLength) {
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
		// recvLength and the body restart with each header so they hold this response only.
		mContentLength = inputLen;
		recvLength = 0;
		builder.reset();
		if (responseCode != HttpURLConnection.HTTP_OK) {// wrong
			return false;
		}
		return true;
	};

	public void connection(Context ctx, String url, String postData) {
		new Thread(new ReportActiveConnectTask(this, ctx, url, postData))
				.start();
	}

	public void stop() {
		manualStop = true;
		if (mHttpConnection != null) {
			mHttpConnection.stop();
		}
	}
}
