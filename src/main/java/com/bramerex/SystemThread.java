/*
 * Runs a looper thread that performs the APK update in the background. The constructor starts it,
 * and run installs a WorkerHandler exposed through getHandler. A DOWNLOAD_APK message to that
 * handler calls UpdateDownloadAPK, which builds the progress notification, works out the resume
 * offset and creates MyHandler on this same looper before starting the DownloadApkRequest. The
 * static flags are shared with the handlers to tell whether an update is running or was stopped by
 * hand.
 */
package com.bramerex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.obnevan.flowcloud.R;
import com.bramerex.data.DeviceInfo;
import com.bramerex.net.DownloadApkComplete;
import com.bramerex.net.DownloadApkRequest;

import java.io.File;

public class SystemThread extends Thread{
	
	private String TAG = "SystemThread";
	private static Handler mHandler;
	
	public static boolean updateApkIsRunning = false;//用于判断更新APK是否在执行
	public static boolean updateApkTaskRunning = false;//用于判断定时任务是否在启动更新APK线程
	public static  boolean manualStop = false;//判断是否手动停止了下载
	
	Context mContext;
	
	
	private DownloadApkComplete downloadComplete = null;
	DownloadApkRequest downloadRequest=null;
	
	NotificationManager nm;
	Notification notification;
	RemoteViews views;
	/**
	 * One fixed id, so every notify and cancel acts on the same notification.
	 */
	int notificationId = 1234 ;
	private String apkUrl;
	public static MyHandler apkHandler;
	
	private File file = GlobalData.TEMP_APK_FILE;
	/**
	 * Byte offset at which the download resumes, taken from the partial file's length.
	 */
	int fileRange = 0;
	private int precent = 0;
	private int m_Range = 0;
	int download_precent = 0;
	
	String fullPath;
	String apkFileName;
	
	public SystemThread(Context context)
	{
		mContext = context;
		start();
		
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. The
	 * package-archive MIME type sends the file to the system installer.
	 */
	final void Instanll(File file,Context context)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		context.startActivity(intent);    
	}
	
	final void UpdateDownloadAPK() {

		// Must come first: it sets fileRange, which the connection below uses, and it creates
		// apkHandler.
		initView();
		
		updateApkTaskRunning = true;
		
		downloadComplete = new DownloadApkComplete(mContext);
		downloadRequest = new DownloadApkRequest(mContext, downloadComplete);
		downloadRequest.connection(DeviceInfo.getInstance().getApkDownloadUrl(),fileRange,GlobalData.TEMP_FULL_PATH,GlobalData.APK_NAME);
	}
	
	/**
	 * Returns null until run has created the handler, which happens on the new thread some time
	 * after start.
	 */
	public static Handler getHandler()
	{
		return mHandler;
	}
	
	private void initView()
	{

		nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notification=new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = mContext.getString(R.string.app_name) + "更新";
		
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;

		views = new RemoteViews(mContext.getPackageName(), R.layout.help);                     
		notification.contentView = views;

		Intent broadIntent = new Intent("com.gcmobi.sec.apk");
		PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0,
				broadIntent, 0);
		notification.setLatestEventInfo(mContext, "", "", pintent);

		nm.notify(notificationId, notification);
		
		file = GlobalData.TEMP_APK_FILE;
		fileRange = 0;
		precent = 0;
		
		fullPath = GlobalData.TEMP_FULL_PATH;
		apkFileName = GlobalData.APK_NAME;
		
		if (file.exists()) {
				fileRange = (int) file.length();
		}
		
		// Looper.myLooper() here is this thread's looper, since initView is reached from
		// WorkerHandler. So progress messages are handled one at a time on this thread.
		apkHandler = new MyHandler(SystemThread.this, Looper.myLooper(), mContext);

		Message msg = apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_ING,
				Integer.valueOf(precent));
		apkHandler.sendMessage(msg);

		apkUrl = DeviceInfo.getInstance().getApkDownloadUrl();// 地址

		updateApkIsRunning = true;
	}
	
	@Override
	public void run()
	{
		// prepare must come before creating the handler, and loop then blocks for the life of the
		// thread.
		Looper.prepare();
		mHandler = new WorkerHandler(SystemThread.this,Looper.myLooper());
		Looper.loop();
	}
	
}
