/*
 * Dismisses only the given dialog when the bound view is clicked, leaving the main activity open
 * and on screen.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

class MainDialogDismissOnlyListener implements 
		View.OnClickListener {

	MainDialogDismissOnlyListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}

	private final Dialog dialog;
	final MainActivity activity;

}
