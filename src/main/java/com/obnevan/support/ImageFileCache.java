/*
 * Maps a URL to a file in a directory under external storage by its last path segment, writing
 * bitmaps as PNG and reading them back.
 */
package com.obnevan.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片和安装包的本地缓存目录
 */
public class ImageFileCache {
	public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/flowcloud/cache/";

	public static String getFileName(String url) {
		// Example: a URL ending in /img/a.png maps to a.png; URLs sharing a last segment share one
		// file.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	public static void saveBitmap(String url, Bitmap bitmap) {
		File dir = new File(cacheDir);
		dir.mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(new File(dir, getFileName(url)));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap getCachedBitmap(String url) {
		File file = new File(cacheDir, getFileName(url));
		if (!file.isFile()) {
			// No file yet means null, which UserInfo treats as not cached.
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
