/*
 * Retry button handler: it dismisses the alert and calls resetGame, keeping the play activity open
 * for another round instead of finishing it.
 */
package com.obnevan.activities;

import android.app.AlertDialog;
import android.view.View;

class PlayAlertRetryListener implements
		View.OnClickListener {

	PlayAlertRetryListener(PlayActivity2 activity, AlertDialog alertdialog) {
		this.activity = activity;
		dialog = alertdialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.resetGame();
	}

	final PlayActivity2 activity;
	private final AlertDialog dialog;
}
