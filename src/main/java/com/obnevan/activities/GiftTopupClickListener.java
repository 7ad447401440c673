/*
 * Click handler that opens TopupActivity from the activity of its SendGiftClickListener owner,
 * then cancels that activity's wait dialog so it is not left open behind the new screen.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.view.View;

class GiftTopupClickListener implements View.OnClickListener {
	final SendGiftClickListener owner;

	GiftTopupClickListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent topupIntent = new Intent(owner.activity, TopupActivity.class);
		owner.activity.startActivity(topupIntent);
		owner.activity.waitDialog.cancel();
	}
}
