/*
 * Dismisses the given dialog and then finishes the main activity in one tap; dismissing first
 * keeps the dialog from outliving the activity's window.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

class MainDialogDismissFinishListener implements
		View.OnClickListener {

	MainDialogDismissFinishListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
	}

	private final Dialog dialog;
	final MainActivity activity;
	
}
