/*
 * Cancels waitDialog, the not-enough-flow prompt from the server gift path, so the user stays on
 * the gift screen.
 */
package com.obnevan.activities;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final SendGiftClickListener owner;

	DismissClickListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.waitDialog.cancel();
	}
}
