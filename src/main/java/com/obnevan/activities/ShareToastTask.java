/*
 * Runnable that shows a short standard Toast on the given ShareActivity with the text fixed at
 * construction.
 */
package com.obnevan.activities;

import android.widget.Toast;

class ShareToastTask implements Runnable {

	ShareToastTask(ShareActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void run() {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	final ShareActivity activity;
	private final String text;
}
