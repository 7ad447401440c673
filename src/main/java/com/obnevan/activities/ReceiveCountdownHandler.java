/*
 * Shows the countdown until a code can be requested again, treating msg.what as the remaining
 * seconds.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ReceiveCountdownHandler extends Handler {

	ReceiveCountdownHandler(ReceiveActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.timerText.setText(msg.what + "s后重新获取");
		// At zero the timer text hides, resets to its 180 s form, and the get-code button
		// reappears.
		if (msg.what == 0) {
			activity.timerText.setVisibility(View.GONE);
			activity.timerText.setText("180s后重新获取");
			activity.getCodeButton.setVisibility(View.VISIBLE);
		}
	}

	final ReceiveActivity activity;
}
