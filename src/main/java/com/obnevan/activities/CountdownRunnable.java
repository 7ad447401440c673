/*
 * Runs the 180-second countdown on the thread that calls run. It sleeps one second per step and
 * sends the remaining count to the shared timer handler.
 */
package com.obnevan.activities;

class CountdownRunnable implements Runnable {

	final FindpasswordActivity activity;

	CountdownRunnable(FindpasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		FindpasswordActivity.countdownSeconds = 180;
		while (FindpasswordActivity.countdownSeconds > 0) {
			try {
				Thread.sleep(1000);
				FindpasswordActivity.countdownSeconds--;
				FindpasswordActivity.timerHandler.sendEmptyMessage(FindpasswordActivity.countdownSeconds);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
