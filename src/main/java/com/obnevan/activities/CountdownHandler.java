/*
 * Receives each countdown tick on the handler's thread, with the remaining seconds carried in
 * msg.what, and writes them to the timer label.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {

	final FindpasswordActivity activity;

	CountdownHandler(FindpasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		this.activity.timerView.setText(msg.what + "s后重新获取");
		// At zero the label is reset to the starting 180 seconds, and the get-code button replaces
		// the timer.
		if (msg.what == 0) {
			this.activity.timerView.setText("180s后重新获取");
			this.activity.getCodeButton.setVisibility(View.VISIBLE);
			this.activity.timerView.setVisibility(View.GONE);
		}
	}

}
