/*
 * Handles messages on SystemThread's looper: what 54 shows a long toast of the String in msg.obj,
 * and DOWNLOAD_APK starts the download through the owner.
 */
package com.bramerex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class WorkerHandler extends Handler {
	
	final SystemThread owner;

	public WorkerHandler(SystemThread ownerthread, Looper looper) 
	{
		super(looper);
		this.owner = ownerthread;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		default:
			break;
			
		case 54:
			Toast.makeText(owner.mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
			
		//下载APK
		case GlobalData.DOWNLOAD_APK:
			
			owner.UpdateDownloadAPK();
			
			break;
		}
	}
}
