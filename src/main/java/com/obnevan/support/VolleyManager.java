/*
 * Lazily creates the shared queue and image loader under the class lock; the image loader reuses
 * the same queue.
 */
package com.obnevan.support;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 整个应用共用一个请求队列和一个图片加载器
 */
public class VolleyManager {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Built from the application context so the queue does not hold whichever activity
			// called first.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static synchronized ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(getRequestQueue(context), new VolleyImageCache());
		}
		return imageLoader;
	}
}
