/*
 * Handles the confirm button of the low-balance dialog. It dismisses that dialog and then finishes
 * the game activity, the same steps the cancel button takes.
 */
package com.bramerex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class NoFlowEarnListener implements OnClickListener{
	
	final PlayActivity activity;
	
	private final AlertDialog dialog;
	
	NoFlowEarnListener(PlayActivity activity, AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
