/*
 * Memory cache for Volley's ImageLoader; without a sizeOf override, LruCache counts entries, so it
 * keeps the 20 most recently used bitmaps.
 */
package com.obnevan.support;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class VolleyImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	VolleyImageCache() {
		super(20);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
