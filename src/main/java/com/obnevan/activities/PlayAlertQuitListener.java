/*
 * Quit button handler for the play screen's alert: it closes the dialog and then ends the play
 * activity; no game state is touched here.
 */
package com.obnevan.activities;

import android.app.AlertDialog;
import android.view.View;

class PlayAlertQuitListener implements
		View.OnClickListener {

	PlayAlertQuitListener(PlayActivity2 activity,
			AlertDialog alertdialog) {
		this.activity = activity;
		dialog = alertdialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

	final PlayActivity2 activity;
	private final AlertDialog dialog;
}
