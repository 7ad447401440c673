/*
 * Cancels waitDialog, the not-enough-flow prompt from the fixed-10M gift path, so the user stays
 * on the gift screen.
 */
package com.obnevan.activities;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final SendGiftClickListener owner;

	DismissDialogClickListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.waitDialog.cancel();
	}
}
