/*
 * Downloads an APK over HTTP into filePath/apkName, resuming after fileRange bytes already on
 * disk, and posts progress percentages to SystemThread.apkHandler. connection() stores the target
 * and runs the request on a new thread. If the request fails and SystemThread.manualStop is not
 * set, it reconnects up to three times and then reports failure. NetRecvHeader must run before the
 * body chunks of each response, since it sets the expected body length and the file offset the
 * chunks are written at.
 */
package com.bramerex.net;

import android.content.Context;
import android.os.Message;

import com.bramerex.GlobalData;
import com.bramerex.SystemThread;
import com.bramerex.callback.OnNetInterfaceListener;
import com.bramerex.utility.GLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * @ClassName: DownloadApkRequest.java
 * @Description: 下载apk请求
 */
public class DownloadApkRequest implements OnNetInterfaceListener{	
	private String TAG = "DownloadApkRequest";
    private byte[] totalBody = null;
    
    //	网络层
	HttpConnection mHttpConnection;
	
	//	网络相关
	Context mContext;
	
	//	下载请求
	int whichType;
	/**
	 * Bytes of the current response body; compared with mContentLength to detect the end.
	 */
	int recvLength = 0;
	private int mContentLength;
	/**
	 * Offset in the file where the next chunk is written.
	 */
	private int recvBytes = 0;
	/**
	 * Reconnect count; once it reaches 3, connection() reports failure instead of trying again.
	 */
	int retry = 0;
	
	//	下载相关
	String apkName;
	String apkUrl;
	String filePath;
	private File file = GlobalData.TEMP_APK_FILE;
	/**
	 * Bytes already on disk, sent to the connection as the start of the range.
	 */
	int fileRange = 0;
	private int precent = 0;
	private int m_Range = 0;
	
	/**
	 * Last percentage sent to the handler, so progress is posted in steps.
	 */
	private int download_precent = 0;
	private StringBuilder sb;
	
	//	完成回调对象
	DownloadApkComplete netCompleteCallback;


	public DownloadApkRequest(Context context) {
		this.mContext = context;
		mHttpConnection = new HttpConnection(this);
		sb = new StringBuilder();
	}
	
	public DownloadApkRequest(Context context, DownloadApkComplete completeCallback) {
		this.mContext = context;
		netCompleteCallback = completeCallback;
		mHttpConnection = new HttpConnection(this);
		sb = new StringBuilder();
	}
	
	@Override
	public boolean NetRecvBody(byte[] body, int length) {
		//下载本地、断点保存
		try	{
			if(length > 0){
				File file = new File(filePath,apkName);
				// Mode "rw" keeps the existing file contents and creates the file if it is absent,
				// so earlier bytes survive a resume.
				RandomAccessFile rf = new RandomAccessFile(file, "rw");
				try {
					// Seeking to recvBytes puts each chunk at its own file position rather than
					// appending.
					rf.seek(recvBytes);
					rf.write(body, 0, length);
				} finally {
					rf.close();
				}
	        }
		}
		catch(Exception e)	{
			GLog.i(TAG, "下载数据保存异常");
			// A chunk that is not saved ends this connection; a retry writes the range again.
			mHttpConnection.stop();
			return false;
		}
		recvLength += length;  //body总长度
		recvBytes += length;   //文件总长度	
		// Percentage of the whole file, counting the bytes that were on disk before. Example:
		// fileRange 2000, mContentLength 8000, recvBytes 3000 gives 3000/10000*100 = 30.
		int completeSize = (int)(((double)recvBytes/(double)(mContentLength + fileRange)) * 100);

		//进度每增加5%通知一次
		if(completeSize - download_precent >= 5){
			GLog.i(TAG, "handler precent = " + completeSize);
			download_precent = completeSize;
			// The percent is boxed into the message's obj.
			Message msg = SystemThread.apkHandler.obtainMessage(GlobalData.DOWNLOAD_APK_ING, completeSize);
			SystemThread.apkHandler.sendMessage(msg);
		}
		
		// recvLength counts only this response's body, because the header callback resets it.
		// recvBytes is the file offset: it starts where the response's bytes belong.
		if(recvLength >= mContentLength) {
			// Data is null because the bytes are already in the file; only the count is passed.
			netCompleteCallback.receiveComplete(whichType, null, recvLength, true, "下载完成");
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean NetRecvHeader(HttpURLConnection con, int length, int code) {
		GLog.i(TAG, "NetRecvHeader");
		// A missing or non-positive length rejects the response, as does one over the limit.
		if(length > 0 && length <= 67108864)	{		//设置最大下载文件为64M
			mContentLength = length;
			recvLength = 0;
			// A 206 reply goes on after the fileRange bytes already on disk; a 200 reply is the whole file.
			recvBytes = (code == HttpURLConnection.HTTP_PARTIAL) ? fileRange : 0;
			// Any other status, such as a redirect or error, returns false even when the length is
			// valid.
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
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = mHttpConnection.connection(mContext, apkUrl, null, fileRange);
	  			 // With manualStop set, a failed request neither retries nor reports failure.
	  			 if(!isSuccess  && !SystemThread.manualStop) {
					if(retry < 3){
						retry++;
						// Each retry starts its own thread and keeps the original fileRange, so it
						// resumes from the same offset.
						connection(apkUrl, fileRange, filePath, apkName);	// 重新连接
					} else {
						//	连接3次后不成功，认为本次资源请求失败
						netCompleteCallback.receiveComplete(whichType, null, recvLength, false, "网络超时或目的地址不可达，请重试！");
					}
				}
			}
		}).start();
	}
	
	public void stop(){
		if(mHttpConnection != null){
			mHttpConnection.stop();
		}
	}
}
