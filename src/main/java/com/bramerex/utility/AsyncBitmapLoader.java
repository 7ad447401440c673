/*
 * Resolves a bitmap for an image URL in three tiers: a map of soft references keyed by URL, then a
 * file named after the URL's last path segment in GlobalData.DOWNLOAD_ICON_PATH, then a download
 * on a new thread. The first two return the bitmap at once. A download delivers its result to the
 * ImageCallBack through a Handler, then fills the map and writes the image into the icon directory
 * for later local hits.
 */
package com.bramerex.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.bramerex.GlobalData;
import com.bramerex.callback.ImageCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AsyncBitmapLoader{
	// 防止内存不足使用SoftReference
	String TAG = "AsyncBitmapLoader";
	public AsyncBitmapLoader() {
		imageCache = new HashMap();
	}
	
	/**
	 * When a download is started, the method returns null, because the outer bitmap is not
	 * assigned on that path; callers then get the image only through imageCallBack.imageLoad.
	 */
	public synchronized Bitmap loadBitmap(final ImageView imageView, final String imageUrl, final ImageCallBack imageCallBack) {
		 Bitmap bitmap=null;
		if(imageCache.containsKey(imageUrl)){
			SoftReference softReference=(SoftReference)imageCache.get(imageUrl);
		    	if(softReference.get()!=null){
		    	     bitmap=(Bitmap)softReference.get();
		    	  return bitmap;
		    	  }
		}else if(GlobalData.DOWNLOAD_ICON_PATH!=null){
			//在本地目录查找文件
			String name = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
			// The directory scan runs only when the URL has no map entry; a key whose soft
			// reference was cleared goes straight to download. Files match by last path segment,
			// so URLs ending in the same name share one file, and DOWNLOAD_ICON_PATH must end with
			// a separator for the concatenation in the decode call.
			File file=new File(GlobalData.DOWNLOAD_ICON_PATH);
			File[] listFiles = file.listFiles();
			int i = 0;
			for(;i<listFiles.length;i++){
				if(name.equals(listFiles[i].getName())){
					break;
				}
			}
			if(i<listFiles.length){
				return BitmapFactory.decodeFile(GlobalData.DOWNLOAD_ICON_PATH + name);
			}
		}
		// A Handler built without a Looper binds to the calling thread, so loadBitmap must be
		// called on a thread with a Looper, usually the UI thread, where imageLoad will then run.
		final Handler handler = new Handler() {
				public void handleMessage(Message message) {
				imageCallBack.imageLoad(imageView,(Bitmap)message.obj);
			}
		};
		new Thread() {
			public void run() {
				URL url = null;
				Bitmap bitmap = null;
				try {
					url = new URL(imageUrl);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				if (url == null) {
					return;
				}
				try {
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();  
					connection.setDoInput(true);  
					connection.setConnectTimeout(10000);
					connection.connect();
					InputStream is = connection.getInputStream(); 				
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// The map entry is stored before the message is sent, so a repeat call after
					// delivery is answered from memory.
					imageCache.put(imageUrl, new SoftReference(bitmap));
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
					if(GlobalData.DOWNLOAD_ICON_PATH!=null){
						File file = new File(GlobalData.DOWNLOAD_ICON_PATH+imageUrl.substring(imageUrl.lastIndexOf("/")+1));
						if(!file.exists()){
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
								GLog.i(TAG, "创建图片文件异常");
							}
						}
						FileOutputStream fos; 
						try {
							fos = new FileOutputStream(file);
							// The file is always written as JPEG at quality 100, whatever the
							// source format, under the same last segment the local lookup searches
							// for.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
							GLog.i(TAG, "保存图片文件异常");
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					GLog.i(TAG, "获取网络图片异常");
				} 
			}
		}.start();
		return bitmap;
	}

	HashMap imageCache = null;
}
