/*
 * Clears the sign-in screen's shaking flag after a sign-in reply, so a new shake can start another
 * attempt.
 */
package com.obnevan.activities;

class QiandaoDelayResetTask implements Runnable {

	QiandaoDelayResetTask(QiandaoSignInListener qiandaosigninlistener) {
		owner = qiandaosigninlistener;
	}

	public void run() {
		owner.owner.activity.shaking = false;
	}

	final QiandaoSignInListener owner;
}
