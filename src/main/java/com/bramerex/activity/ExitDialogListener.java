/*
 * Handles the result dialog's cancel button. It dismisses the dialog first and then finishes the
 * game activity, so the dialog window closes before the activity ends.
 */
package com.bramerex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class ExitDialogListener implements OnClickListener{

	private final AlertDialog dialog;
	
	final PlayActivity activity;
	
	ExitDialogListener(PlayActivity activity, AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
