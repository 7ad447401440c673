package com.obnevan.activities;

class MainUpdateTask implements Runnable {
	final MainActivity activity;

	MainUpdateTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.uploadPortrait();
	}
}
