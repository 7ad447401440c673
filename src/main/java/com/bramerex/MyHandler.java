/*
 * Drives the status-bar download notification from messages posted during an APK download, on the
 * looper of the SystemThread that created it. Each case sets the owner's shared flags and
 * percentage, rewrites the RemoteViews and re-posts the owner's notification. It relies on the
 * owner's initView having set up nm, notification and views, which is also where this handler is
 * made.
 */
package com.bramerex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obnevan.flowcloud.R;
import com.bramerex.data.DeviceInfo;
import com.bramerex.utility.PreferenceSetting;

import java.io.File;

public class MyHandler extends Handler{
	final SystemThread owner;

	public MyHandler(SystemThread ownerThread, Looper looper, Context context) {
		super(looper);
		this.owner = ownerThread;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null)
			switch (msg.what) {
			
			//更新下载进度
			case GlobalData.DOWNLOAD_APK_ING:

				owner.updateApkIsRunning = true;
				owner.manualStop = false;
				
				// msg.obj must be an Integer from 0 to 100, since the bar's max is 100; for
				// example 42 shows "已下载42%" and a bar at 42 of 100.
				owner.download_precent = (Integer) msg.obj;

				owner.views.setTextViewText(R.id.progressTitle, "已下载"
						+ owner.download_precent + "%");

				owner.views.setProgressBar(R.id.progressid, 100,
						owner.download_precent, false);
				
				owner.notification.icon = android.R.drawable.stat_sys_download;	
				owner.notification.contentView = owner.views;

				// Notifying again with the same id replaces the one existing notification instead
				// of adding another.
				owner.nm.notify(owner.notificationId, owner.notification);

				break;
			
			//停止下载APK
			case GlobalData.DOWNLOAD_APK_PAUSE:
				
				owner.updateApkIsRunning = false;
				owner.manualStop = true;
				
				// download_precent is left unchanged, so the text below shows the percentage where
				// the download paused.
				owner.downloadRequest.stop();
				
				owner.views.setTextViewText(R.id.progressTitle, "已停止，点击继续"
						+ owner.download_precent + "%");
				
				owner.notification.icon = android.R.drawable.stat_sys_download_done;			
				owner.notification.contentView = owner.views;

				owner.nm.notify(owner.notificationId, owner.notification);
				
				break;
			
			//继续下载APK，再次开启自定义下载
			case GlobalData.DOWNLOAD_APK_CONTINUE:
				
				owner.updateApkIsRunning = true;
				owner.manualStop = false;
				
				File file = new File(owner.fullPath, owner.apkFileName);
				if (file.exists()) {
					// The partial file's length becomes the resume offset: 300000 bytes on disk
					// resumes from byte 300000. With no file, the previous fileRange is kept.
					owner.fileRange = (int) file.length();
				}
				
				owner.downloadRequest.connection(DeviceInfo.getInstance().getApkDownloadUrl(),owner.fileRange,GlobalData.TEMP_FULL_PATH,GlobalData.APK_NAME);
				
				owner.views.setTextViewText(R.id.progressTitle, "已下载"
						+ owner.download_precent + "%");

				owner.views.setProgressBar(R.id.progressid, 100,
						owner.download_precent, false);
				
				owner.notification.icon = android.R.drawable.stat_sys_download;			
				owner.notification.contentView = owner.views;

				owner.nm.notify(owner.notificationId, owner.notification);
				
				break;
				
			//下载APK完成,取消状态栏下载进度,安装APK
			case GlobalData.DOWNLOAD_APK_COMPLETE:
				
				owner.manualStop = false;
				owner.download_precent = 0;
				
				owner.nm.cancel(owner.notificationId);

				// In this case msg.obj must be the downloaded File, or the cast throws.
				File f = (File) msg.obj;
				
				//存储APK大小
                PreferenceSetting.writeApkSize(owner.mContext, (int)f.length());
				
				owner.Instanll(f, owner.mContext);

				
		        break;
		        
			//取消状态栏通知
			case GlobalData.DOWNLOAD_APK_ERROR:
				
				owner.manualStop = false;
				
				owner.nm.cancel(owner.notificationId);
				
				break;
			
              
			}
	}

}
