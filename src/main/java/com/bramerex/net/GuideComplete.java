/*
 * Receives the result of a GuideRequest and only logs that it arrived; the body, length,
 * completion flag and error text are all ignored.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Handler;

import com.bramerex.callback.OnNetCompleteListener;
import com.bramerex.utility.GLog;

public class GuideComplete implements OnNetCompleteListener {
	
	private String TAG = "GuideComplete";
	private Context mContext;
	private Handler mHandler = null;

	public GuideComplete(Context context,Handler handler){
		this.mContext = context;
		this.mHandler = handler;
	}
	@Override
	public void receiveComplete(int whichType, byte[] body, int recvLength, boolean complete,String errString) {
		
		GLog.i(TAG, "receiveComplete");
		
	}

}
