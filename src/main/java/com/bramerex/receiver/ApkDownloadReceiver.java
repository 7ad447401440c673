/*
 * Turns any broadcast it receives into a pause or resume request for the APK update download. It
 * reads the shared static flag SystemThread.updateApkIsRunning and posts a message to
 * SystemThread.apkHandler, which does the actual work.
 */
package com.bramerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.bramerex.GlobalData;
import com.bramerex.SystemThread;
import com.bramerex.utility.GLog;

public class ApkDownloadReceiver extends BroadcastReceiver {

	private static final String TAG = "ApkDownloadReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		GLog.i(TAG, "UpdateApkIsRunning = " + SystemThread.updateApkIsRunning);
		// PAUSE is sent while the flag is set and CONTINUE while it is clear. If apkHandler is
		// still null, the broadcast is dropped.
		if (SystemThread.updateApkIsRunning) {
			if (SystemThread.apkHandler != null) {
				Message message = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_PAUSE,null);
				SystemThread.apkHandler.sendMessage(message);
			}
		} else {
			if (SystemThread.apkHandler != null) {
				Message message = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_CONTINUE,null);
				SystemThread.apkHandler.sendMessage(message);
			}
		}
	}
}
