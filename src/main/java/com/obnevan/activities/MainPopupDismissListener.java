/*
 * A click handler whose only action is to dismiss the dialog it was constructed with.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;

class MainPopupDismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	MainPopupDismissListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
