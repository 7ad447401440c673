/*
 * Closes the gift-success dialog, then opens ShareActivity with fixed TITLE and BODY extras. It
 * reaches the activity through the GiftResponseListener's SendGiftClickListener owner.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final GiftResponseListener owner;

	ShareClickListener(GiftResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.activity.confirmDialog.cancel();
		Intent shareIntent = new Intent(owner.owner.activity, ShareActivity.class);
		shareIntent.putExtra("TITLE", "快来领流量～");
		shareIntent.putExtra("BODY", "我刚刚给亲友们送了好多流量，你们也来吖");
		owner.owner.activity.startActivity(shareIntent);
	}
}
