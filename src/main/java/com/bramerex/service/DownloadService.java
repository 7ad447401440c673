/*
 * Starts app downloads on request and owns the notification state that the handler thread uses.
 * onCreate starts a DownloadHandlerThread, which installs the static mHandler. Each onStartCommand
 * with an intent spawns a thread that builds a DownloadAppRequest for the "appUrl" extra,
 * registers it in mapDownloadingRequest and connects from the offset in "curBytes". initView sets
 * the package-private fields nm, notification and views, which the handler thread reads.
 */
package com.bramerex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.activity.DownloadManagerActivity;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.net.DownloadAppComplete;
import com.bramerex.net.DownloadAppRequest;

import java.io.File;

/**
 * 
 * <p>
 * Description：处理下载后台服务
 * </p>
 * 
 */
public class DownloadService extends Service{

	@SuppressWarnings("all")
	public static Handler mHandler = null;
	String TAG = "DownloadService";
	
	NotificationManager nm;
	Notification notification;
	RemoteViews views;
	Context mContext;
	private DownloadHandlerThread handlerThread = null;
	
	/**
	 * A fixed id means every download shares one notification, which later notify calls replace
	 * and cancel calls remove.
	 */
	int notificationId = 1235;
	
	
	/**
	 * mapApp must already hold an entry for appUrl, because its app name is read here. The request
	 * is registered before connecting, so STOP and START messages can reach it. fileRange is the
	 * resume offset, 0 for a fresh download.
	 */
	final void DownloadAppTask(String appUrl, int fileRange) {
		
		// Rebuilds and reposts the notification for every new task.
		initView();

        DownloadAppComplete requestComplete = new DownloadAppComplete(mContext);
        DownloadAppRequest request = new DownloadAppRequest(mContext, requestComplete);
        DownloadAppConstant.mapDownloadingRequest.put(appUrl, request);
        request.connection(appUrl, fileRange, GlobalData.DOWNLOAD_APP_PATH, 
        		DownloadAppConstant.mapApp.get(appUrl).getAppName());
	}
	
	/**
	 * 安装下载完成的apk
	 * */
	final void Instanll(File file, Context context) {
		// Hands the file to the system installer with the APK MIME type. FLAG_ACTIVITY_NEW_TASK is
		// needed because the context passed in is the application context, not an activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	private void initView() {
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "正在下载新任务";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;

		views = new RemoteViews(mContext.getPackageName(),R.layout.activity_list);
		notification.contentView = views;

		// The count is taken when the task starts, and the handler's ADD_TASK message refreshes it
		// later.
		int count = DownloadAppConstant.listDownloadingUrl.size();
		views.setTextViewText(R.id.notification_text, "正在下载" + count + "个任务");

		Intent activityIntent = new Intent(this, DownloadManagerActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, activityIntent,0);
		// Tapping the notification opens DownloadManagerActivity.
		notification.setLatestEventInfo(mContext, "", "", contentIntent);
		nm.notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		mContext = getApplicationContext();
		// The handler thread gets this service so it can reach mContext and the notification
		// fields.
		handlerThread = new DownloadHandlerThread(DownloadService.this);
		handlerThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    
		if(intent != null) {
			final String appUrl = intent.getStringExtra("appUrl");
			// curBytes is the byte offset to resume from. A missing extra means 0.
			final int fileRange = intent.getIntExtra("curBytes", 0);
			Runnable downloadThread = new Runnable() {
				@Override
				public void run() {
				    DownloadAppTask(appUrl, fileRange);
				}
			};
			// Each request runs on a fresh thread, off the main thread, so several starts can
			// download at once.
			new Thread(downloadThread).start();
		}

		// A null intent, as on a system restart of the service, starts nothing.
		return super.onStartCommand(intent, flags, startId);
	}

}
