/*
 * Cancels confirmDialog, the notice shown after a fixed-10M gift, reaching the activity through
 * its SendGiftClickListener owner.
 */
package com.obnevan.activities;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final SendGiftClickListener owner;

	CancelDialogClickListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.confirmDialog.cancel();
	}
}
