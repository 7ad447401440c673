/*
 * Closes the gift-success dialog held in confirmDialog, reaching the activity through the
 * GiftResponseListener's SendGiftClickListener owner.
 */
package com.obnevan.activities;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final GiftResponseListener owner;

	CancelClickListener(GiftResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.activity.confirmDialog.cancel();
	}
}
