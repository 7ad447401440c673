/*
 * Timer tick for the play screen that turns the countdown mode into a handler message, passing the
 * work from the timer thread to the handler's thread.
 */
package com.obnevan.activities;

import com.bramerex.data.ErrorCode;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {

	PlayTimerTask(PlayActivity2 activity) {
		this.activity = activity;
	}

	public void run() {
		// Mode 0 sends PLAY_OVER and mode 1 sends PLAY_TIMER; any other mode sends nothing.
		switch (activity.countdownMode) {
		case 0:
			activity.handler.sendMessage(activity.handler.obtainMessage(
					ErrorCode.PLAY_OVER, 2));
			break;

		case 1:
			activity.handler.sendMessage(activity.handler.obtainMessage(
					ErrorCode.PLAY_TIMER, 2));
			break;
		}
	}

	final PlayActivity2 activity;
}
