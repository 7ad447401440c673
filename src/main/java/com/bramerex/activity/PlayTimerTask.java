/*
 * Fires once on the Timer's thread and only posts to the activity's handler, so the UI work runs
 * on the main thread; the message sent depends on timerType at the moment it fires.
 */
package com.bramerex.activity;

import com.bramerex.data.ErrorCode;

import java.util.TimerTask;

class PlayTimerTask extends TimerTask {

	final PlayActivity activity;

	PlayTimerTask(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (activity.timerType) {
		case PlayActivity.TIMER_DIALOG:
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(
					ErrorCode.PLAY_OVER, Integer.valueOf(2)));
			break;
		case PlayActivity.TIMER_PLAY:
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(
					ErrorCode.PLAY_TIMER, Integer.valueOf(2)));
			break;
		}

	}

}
