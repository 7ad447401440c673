/*
 * Downloads an app file with resume support, writing each body chunk at its file offset. After
 * every body chunk it records total and current bytes in the download table and in the
 * DownloadAppConstant.mapApp entry for the URL. connection() sets the starting offset and runs the
 * request on a new thread, reconnecting up to three times unless stop() was called, and then
 * reports failure. start() resumes from the bytes already written, and stop() sets manualStop and
 * stops the connection. Completion goes to DownloadAppComplete with the path filePath + apkName.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Message;

import com.bramerex.GlobalData;
import com.bramerex.callback.OnNetInterfaceListener;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.service.DownloadService;
import com.bramerex.utility.GLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * @ClassName: DownloadAppRequest.java
 * @Description: 下载APP请求
 */
public class DownloadAppRequest implements OnNetInterfaceListener{	
	private String TAG = "DownloadAppRequest";
    
    //	网络层
	HttpConnection mHttpConnection;
	
	//	网络相关
	Context mContext;
	
	//	下载请求
	int recvLength = 0;
	/**
	 * Body length from the current response's header.
	 */
	private int mContentLength;
	/**
	 * File offset for the next chunk: set from the start offset in connection(), then advanced per
	 * saved chunk.
	 */
	private int recvBytes = 0;
	int retry = 0;
	
	//	下载相关
	String apkName;
	String apkUrl;
	String filePath;
	/**
	 * Offset the current request started from; added to mContentLength to give the file's total
	 * size.
	 */
	int fileRange = 0;
	boolean manualStop = false;
	/**
	 * Makes the first body chunk after each start() post one DOWNLOAD_APK_ING message, not one per
	 * chunk.
	 */
	private boolean sendToService = false;
	
	//	完成回调对象
	DownloadAppComplete netCompleteCallback;

	public DownloadAppRequest(Context context) {
		mContext = context;
		mHttpConnection = new HttpConnection(this);
	}
	
	public DownloadAppRequest(Context context, DownloadAppComplete completeCallback) {
		this.mContext = context;
		netCompleteCallback = completeCallback;
		mHttpConnection = new HttpConnection(this);
		manualStop = false;
	}
	
	@Override
	public boolean NetRecvBody(byte[] body, int length) {
		
		//下载本地、断点保存
		try	{
			if(length > 0){
				File file = new File(filePath,apkName);
				RandomAccessFile rf = new RandomAccessFile(file, "rw");
				try {
					rf.seek(recvBytes);
					rf.write(body, 0, length);
					// Counters move only after the write succeeds, so a chunk that failed to save
					// is not counted.
					recvLength += length;  //body总长度
					recvBytes += length;   //文件总长度	
				} finally {
					rf.close();
				}
	        }
		}
		catch(Exception e)	{
			GLog.i(TAG, "下载数据保存异常");
			// A chunk that is not saved ends this connection; a retry writes the range again.
			mHttpConnection.stop();
		}
		
		//更新数据库
		String sqlStr = "totalBytes=" + (mContentLength + fileRange) + ", " + "curBytes=" + recvBytes + ", " + "state=1";
		// Quotes are doubled so a URL with an apostrophe stays one SQL literal.
		String condition = "appUrl='" + String.valueOf(apkUrl).replace("'", "''") + "' "; 
		DownloadAppHandler dao = new DownloadAppHandler(mContext);
		dao.updateApp(sqlStr, condition);
		// An entry for apkUrl must already be in mapApp, or these lookups return null. Example:
		// fileRange 4000 and mContentLength 6000 store a total of 10000.
		DownloadAppConstant.mapApp.get(apkUrl).setState(GlobalData.DOWNLOAD_ING);
		DownloadAppConstant.mapApp.get(apkUrl).setTotalBytes(mContentLength + fileRange);
		DownloadAppConstant.mapApp.get(apkUrl).setCurBytes(recvBytes);
		
		if(!sendToService){
			sendToService = true;
			//将下载状态,发送到service服务
			Message msg = DownloadService.mHandler.obtainMessage(GlobalData.DOWNLOAD_APK_ING, apkUrl);
			DownloadService.mHandler.sendMessage(msg);
		}
		
		//下载完成
		if(recvLength >= mContentLength) {
			// The path is a plain concatenation, so it names the written file only when filePath
			// ends with a separator.
			netCompleteCallback.receiveComplete(filePath + apkName, apkUrl, recvLength, true, "下载完成");
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean NetRecvHeader(HttpURLConnection con, int length, int code) {
		GLog.i(TAG, "NetRecvHeader mContentLength = " + length + ", responseCode = " + code);
		if(length > 0 && length <= 671088640){		//设置最大下载文件为640M
			mContentLength = length;
			// recvBytes is left alone here; it keeps the offset set by connection() plus the
			// chunks written since.
			recvLength = 0;
			if(code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {							//兼容断点下载返回码
				return true;
			}
	    }
	    return false;
	}
	
	public void connection(final String url, final int fileLength, final String saveFilePath, final String appName) {
		apkUrl = url;
		fileRange = fileLength;
		filePath = saveFilePath;
		apkName = appName;
		// A reconnect passes fileRange again, so this resets the write offset to where the request
		// began.
		recvBytes = fileLength;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = mHttpConnection.connection(mContext, apkUrl, null, fileRange);
	  			if (!isSuccess){
	  				// Unlike a user stop in the APK request, manualStop here skips the retry but
	  				// still reports failure.
	  				if(retry < 3 && !manualStop){
	  					retry++;
						connection(apkUrl, fileRange, filePath, apkName);	// 重新连接
					} 
	  				else {
						//	连接3次后不成功，认为本次资源请求失败
	  					netCompleteCallback.receiveComplete(filePath + apkName, apkUrl, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		}).start();
	}
	
	//开启下载
	public void start(){
		manualStop = false;
		sendToService = false;
		GLog.i(TAG, "start recvBytes = " + recvBytes);
		// Resumes from the current offset, which becomes the new fileRange. Example: started at
		// 4000, stopped after 2500 more, so it restarts at 6500.
		connection(apkUrl, recvBytes, filePath, apkName);
	}
	
	//取消下载
	public void stop(){
		// Set before stopping, so the failed request that follows reports failure instead of
		// reconnecting.
		manualStop = true;
		if(mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
