package com.bramerex.activity;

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
					85, Integer.valueOf(2)));
			break;
		case PlayActivity.TIMER_PLAY:
			activity.mHandler.sendMessage(activity.mHandler.obtainMessage(
					86, Integer.valueOf(2)));
			break;
		}

	}

}
