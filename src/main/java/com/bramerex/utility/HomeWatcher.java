/*
 * Reports Home presses by registering a receiver for the system close-dialogs broadcast. The
 * receiver reads the broadcast's reason and calls the listener set here. The receiver calls
 * mListener directly, so set the listener before startWatch, and pair every startWatch with one
 * stopWatch.
 */
package com.bramerex.utility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键：系统关闭对话框的广播带有按键原因
 */
public class HomeWatcher {
	private Context mContext;
	private IntentFilter mFilter;
	private HomeWatcherReceiver mReceiver;
	/**
	 * Package-private so HomeWatcherReceiver can reach the listener through its owner reference.
	 */
	OnHomePressedListener mListener;

	public interface OnHomePressedListener {
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mReceiver = new HomeWatcherReceiver(this);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(mReceiver, mFilter);
	}

	/**
	 * Call only after startWatch; Android throws IllegalArgumentException when unregistering a
	 * receiver that is not registered.
	 */
	public void stopWatch() {
		mContext.unregisterReceiver(mReceiver);
	}
}
