/*
 * Closes the play instruction screen by finishing its activity when the bound view is clicked.
 */
package com.obnevan.activities;

import android.view.View;

class PlayInstructionCloseListener implements
		View.OnClickListener {

	PlayInstructionCloseListener(PlayInstructionActivity2 playinstructionactivity2) {
		activity = playinstructionactivity2;
	}

	public void onClick(View v) {
		activity.finish();
	}

	final PlayInstructionActivity2 activity;
}
