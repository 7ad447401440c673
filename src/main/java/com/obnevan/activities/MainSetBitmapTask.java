/*
 * Puts one bitmap on both the menu portrait and the head portrait so the two always show the same
 * image; it changes views, so it belongs on the UI thread.
 */
package com.obnevan.activities;

import android.graphics.Bitmap;

class MainSetBitmapTask implements Runnable {

	MainSetBitmapTask(PortraitLoader portraitloader, Bitmap bitmap) {
		owner = portraitloader;
		this.bitmap = bitmap;
	}

	public void run() {
		owner.activity.menuPortrait.setImageBitmap(bitmap);
		owner.activity.headPortrait.setImageBitmap(bitmap);
	}

	final PortraitLoader owner;
	private final Bitmap bitmap;
}
