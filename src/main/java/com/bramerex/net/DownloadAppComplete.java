/*
 * Turns the end of an app download into a message for DownloadService.mHandler, carrying the File
 * and its URL on success or just the URL on error. A success report is sent on only when the file
 * exists; with no file, nothing is sent. On a failure report it reads the stored total size for
 * the URL from the download table. If that total is positive and equals the file's length on disk,
 * the download is treated as complete anyway; otherwise an error message goes out.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.bramerex.GlobalData;
import com.bramerex.callback.OnDownloadCompleteListener;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.service.DownloadService;
import com.bramerex.utility.GLog;

import java.io.File;

/**
 * @ClassName: DownloadAppComplete.java
 * @Description: 下载app完成回调
 */
public class DownloadAppComplete implements OnDownloadCompleteListener{
	private Context mContext;
	private String TAG = "DownloadAppComplete";
	
	public DownloadAppComplete(Context context) {
			mContext = context;
		}

	@Override
	public void receiveComplete(String path, String appUrl, int bodyLen, boolean flag, String failMsg) {
			File file = new File(path);
			// A failed download whose file is missing (no byte saved) is reported as failed too.
			if(file.exists() || !flag){
				GLog.i(TAG, "apk下载回调是否成功  = " + flag);
				DownloadAppHandler dao = new DownloadAppHandler(mContext);
				if(flag){
					Message msg = DownloadService.mHandler.obtainMessage(GlobalData.DOWNLOAD_APK_COMPLETE, file);  //通知service服务
					msg.what = GlobalData.DOWNLOAD_APK_COMPLETE;
					msg.obj = file;
					Bundle bundle = new Bundle();
					// The URL travels in the data bundle so the service can tell which app
					// finished.
					bundle.putString("url", appUrl);
					msg.setData(bundle);
					DownloadService.mHandler.sendMessage(msg);
					GLog.i(TAG, "message send complete");
				}else{//下载APP实体不成功时，查看数据库记录是否有下载，若有则判断文件的大小是否与总大小一致，一致则表示下载成功，否则表示失败
					// Single quotes are doubled to stay inside the SQL literal; for example app'x
					// becomes 'app''x'.
					int totalSize = dao.getFileTotalSize("appUrl='" + String.valueOf(appUrl).replace("'", "''") + "' ");
					// A missing file counts as 0 bytes, which can never match because totalSize
					// must be positive.
					int length = (file.exists())?(int)file.length():0;
					// Example: stored total 5000 and file length 5000 counts as complete; a file
					// of 4000 bytes sends the error.
					if(totalSize == length && totalSize > 0){ //下载成功
						Message msg = DownloadService.mHandler.obtainMessage(GlobalData.DOWNLOAD_APK_COMPLETE, file);  //通知service服务
						Bundle bundle = new Bundle();
						bundle.putString("url", appUrl);
						msg.setData(bundle);
						DownloadService.mHandler.sendMessage(msg);
					}else{
						Message msg = DownloadService.mHandler.obtainMessage(GlobalData.DOWNLOAD_APK_ERROR, appUrl);
						DownloadService.mHandler.sendMessage(msg);
					}
				}
			}
		}
}
