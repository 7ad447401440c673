/*
 * Runs the main activity's downloadUpdate on whichever thread executes it; the dialog listener
 * starts it on a new Thread.
 */
package com.obnevan.activities;

class MainDialogSureTask implements Runnable {

	MainDialogSureTask(MainDialogButtonListener outer) {
		this.outer = outer;
	}

	public void run() {
		outer.activity.downloadUpdate();
	}
	
	final MainDialogButtonListener outer;
}
