/*
 * Runs a Looper on its own thread and installs DownloadService.mHandler, the handler through which
 * download events are applied to shared state. Most messages name an app by its URL. The handler
 * updates the live DownloadAppRequest in mapDownloadingRequest, the record in mapApp, the database
 * row through DownloadAppHandler and the service's notification fields, which
 * DownloadService.initView must have set first. Messages handled here run one at a time, in order.
 */
package com.bramerex.service;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.io.File;

/**
 * 
 * <p>
 * Description：应用下载处理
 * </p>
 * 
 */
class DownloadHandlerThread extends Thread {

	/**
	 * 持有DownloadService实例，用于访问其成员变量
	 */
	final DownloadService service;

	DownloadHandlerThread(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// prepare() must come before the no-argument Handler, which binds to the current thread's
		// looper.
		Looper.prepare();
		// mHandler is static and stays null until this thread reaches this line, so senders that
		// run right after the service starts can find it null.
		DownloadService.mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				String appUrl = "";
				switch (msg.what) {
				// Pause: stops the live request and marks PAUSE in memory and in the database. The
				// request stays in mapDownloadingRequest, so START can resume it.
				case DOWNLOAD_APK_STOP:
					service.nm.cancel(service.notificationId);
					appUrl = (String) msg.obj;
					// The URL is escaped and quoted for the raw where clause, and String.valueOf
					// turns a null URL into the text "null".
					String where = "appUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(appUrl)) + " ";
					
					if(DownloadAppConstant.mapDownloadingRequest.containsKey(appUrl)){
						DownloadAppConstant.mapDownloadingRequest.get(appUrl).stop();
					}
					
					if(DownloadAppConstant.mapApp.containsKey(appUrl)){
						DownloadAppConstant.mapApp.get(appUrl).setState(GlobalData.DOWNLOAD_PAUSE);
					}
					new DownloadAppHandler(service.mContext).updateApp("state=" + GlobalData.DOWNLOAD_PAUSE, where);

					break;

				// Resume: restarts the kept request and marks it as downloading. A URL with no
				// live request only has its state changed.
				case DOWNLOAD_APK_START:
					appUrl = (String) msg.obj;
					String startWhere = "appUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(appUrl)) + " ";
					if(DownloadAppConstant.mapDownloadingRequest.containsKey(appUrl)){
						DownloadAppConstant.mapDownloadingRequest.get(appUrl).start();
					}
					
					if(DownloadAppConstant.mapApp.containsKey(appUrl)){
						DownloadAppConstant.mapApp.get(appUrl).setState(GlobalData.DOWNLOAD_ING);
					}

					new DownloadAppHandler(service.mContext).updateApp("state=" + GlobalData.DOWNLOAD_ING, startWhere);
					break;

				// An error pauses the record like STOP but neither stops the request nor removes
				// it from mapDownloadingRequest.
				case DOWNLOAD_APK_ERROR:
					GLog.i(service.TAG, "DOWNLOAD_APK_ERROR");
					service.nm.cancel(service.notificationId);
					appUrl = (String) msg.obj;
					String errorWhere = "appUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(appUrl)) + " ";
					if(DownloadAppConstant.mapApp.containsKey(appUrl)){
						DownloadAppConstant.mapApp.get(appUrl).setState(GlobalData.DOWNLOAD_PAUSE);
					}
					new DownloadAppHandler(service.mContext).updateApp("state=" + GlobalData.DOWNLOAD_PAUSE, errorWhere);
					break;

				// Completion carries the File in obj and the URL in the data bundle under "url",
				// unlike the other messages, which carry the URL in obj.
				case DOWNLOAD_APK_COMPLETE:
					GLog.i(service.TAG, "DOWNLOAD_APK_COMPLETE");
					Bundle bundle = msg.getData();
					String url = bundle.getString("url");

					service.nm.cancel(service.notificationId);

					//文件保存成功，安装apk应用
					File apkfile = (File) msg.obj;
					// 安装应用
					service.Instanll(apkfile, service.mContext);

					// Stores the finished size and the ALREADY state, then removes the URL from
					// the downloading map and list so it no longer counts as active.
					int totalBytes = (int) apkfile.length();
					String appUpdate = "totalBytes=" + totalBytes + ", state="
							+ GlobalData.DOWNLOAD_ALREADY;
					String appWhere = "appUrl=" + DatabaseUtils.sqlEscapeString(String.valueOf(url)) + " ";
					new DownloadAppHandler(service.mContext).updateApp(appUpdate, appWhere);
					if(DownloadAppConstant.mapApp.containsKey(url)){
						DownloadAppConstant.mapApp.get(url).setState(GlobalData.DOWNLOAD_ALREADY);
					}
					if(DownloadAppConstant.mapDownloadingRequest.containsKey(url)){
						DownloadAppConstant.mapDownloadingRequest.remove(url);
					}
					if(DownloadAppConstant.listDownloadingUrl.contains(url)){
						DownloadAppConstant.listDownloadingUrl.remove(url);
					}
					
					//取出对应url的资源id和流量信息
					int resourceId = PreferenceSetting.getResourceIdByUrl(service.mContext, url);
					int flow = PreferenceSetting.getFlowByUrl(service.mContext, url);
					//判断wifi和gprs使用情况
					boolean bWifi = UtilityTools.getWifiStatus(service.mContext);
					// Whether Wi-Fi was on at completion is stored as 1, or as 0 otherwise.
					int useWifi = bWifi ? 1 : 0;
					PreferenceSetting.setUseWifiDownload(service.mContext, useWifi);
					//上报激活信息
					UtilityTools.reportActive(service.mContext, resourceId, flow);
					break;

				case DOWNLOAD_APK_ADD_TASK:
					String task_appurl = (String) msg.obj;
					// With no URL in listDownloadingUrl the notification is cancelled. Otherwise
					// its text shows the count, e.g. three URLs give "正在下载3个任务".
					int dlSize = DownloadAppConstant.listDownloadingUrl.size();
					if (dlSize == 0) {
						service.nm.cancel(service.notificationId);
					} else {
						service.views.setTextViewText(R.id.notification_text, "正在下载" + dlSize + "个任务");
						service.notification.icon = android.R.drawable.stat_sys_download;
						service.notification.contentView = service.views;
						service.nm.notify(service.notificationId,service.notification);
					}
					
					//更改对应内存中的状态信息
					if(DownloadAppConstant.mapApp.containsKey(task_appurl)){
						DownloadAppConstant.mapApp.get(task_appurl).setState(GlobalData.DOWNLOAD_ING);
					}
					break;
				}

			}
		};
		// loop() blocks for the life of the thread, so the handler keeps serving messages until
		// the looper quits.
		Looper.loop();
	}
	
    //下载过程中暂停下载
	private static final int DOWNLOAD_APK_STOP = 0x100;
	//下载过程中开始下载服务
	private static final int DOWNLOAD_APK_START = 0x101;
	//下载出错
	private static final int DOWNLOAD_APK_ERROR = 0x104;
	// 应用下载完成
	private static final int DOWNLOAD_APK_COMPLETE = 0x102;
	//新增下载任务(未下载成功)
	private static final int DOWNLOAD_APK_ADD_TASK = 0x103;
}
