/*
 * Click handler for the exit confirmation's no button: dismissing the dialog is all it does, so
 * the home screen stays open.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

class MainExitDialogDismissListener implements View.OnClickListener {

	MainExitDialogDismissListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(final View view) {
		dialog.dismiss();
	}

	private final Dialog dialog;
	final MainActivity activity;

}
