/*
 * Handles taps on the main screen's update dialog: close and cancel only dismiss it, while the
 * confirm button starts the update download and dismisses.
 */
package com.obnevan.activities;

import android.view.View;

import com.obnevan.flowcloud.R;

class MainDialogButtonListener implements View.OnClickListener {

	MainDialogButtonListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_close:
			activity.updateDialog.dismiss();
			break;

		case R.id.dialog_btn_cancel:
			activity.updateDialog.dismiss();
			break;

		// downloadUpdate runs on its own new thread, so the dialog closes at once without waiting
		// for it.
		case R.id.dialog_btn_sure:
			(new Thread(new MainDialogSureTask(MainDialogButtonListener.this))).start();
			activity.updateDialog.dismiss();
			break;

		default:
			break;
		}
		
	}

	final MainActivity activity;
}
