/*
 * Runs device, user and download setup on a background thread when the app is created, and lets
 * other code block in isInited until that work ends; both sides coordinate through mLock, and a
 * SystemThread is started as well.
 */
package com.bramerex;

import android.app.Application;
import android.content.Context;

import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

public class FlowApp extends Application {
	private String TAG = "FlowApp";
	Context mContext;
	boolean mInited = false;

	Object mLock = new Object();

	public boolean isInited() {
		synchronized (mLock) {
			// Setup holds mLock for its whole run and sets mInited before notifyAll under that
			// lock, so a woken caller normally reads true.
			if (!mInited) {
				try {
					mLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					GLog.i(TAG, e.getMessage());
				}
			}
			return mInited;
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this.getApplicationContext();
		mInited = false;
		GLog.i(TAG, "onCreate");
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mLock) {
					UtilityTools.initDeviceInfo(mContext);
					UtilityTools.initUserInfo(mContext);// 用户登录状态
					new DownloadAppHandler(mContext).initDownloadAppConstant();
					mInited = true;
					mLock.notifyAll();
				}
			}
		}).start();
		new SystemThread(this);
	}
}
