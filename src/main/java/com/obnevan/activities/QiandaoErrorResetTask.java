/*
 * Clears the shaking flag after a failed sign-in, reaching the activity through the error
 * listener's handler.
 */
package com.obnevan.activities;

class QiandaoErrorResetTask implements Runnable {

	QiandaoErrorResetTask(QiandaoErrorListener errorlistener) {
		owner = errorlistener;
	}

	public void run() {
		owner.owner.activity.shaking = false;
	}

	final QiandaoErrorListener owner;
}
