/*
 * Runnable that calls MainActivity.uploadPortrait, letting onActivityResult run the upload on a
 * new thread.
 */
package com.obnevan.activities;

class MainPortraitUploadTask implements Runnable {
	final MainActivity activity;

	MainPortraitUploadTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.uploadPortrait();
	}
}
