/*
 * Closes the dialog passed in at construction when the bound view is tapped, with no other effect.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

class MainDialogDismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	MainDialogDismissListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
