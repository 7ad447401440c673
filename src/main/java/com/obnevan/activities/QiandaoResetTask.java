/*
 * Clears the shaking flag after the already-signed-in toast, so the user can shake again.
 */
package com.obnevan.activities;

class QiandaoResetTask implements Runnable {

	QiandaoResetTask(QiandaoHandler qiandaohandler) {
		owner = qiandaohandler;
	}

	public void run() {
		owner.activity.shaking = false;
	}

	final QiandaoHandler owner;
}
