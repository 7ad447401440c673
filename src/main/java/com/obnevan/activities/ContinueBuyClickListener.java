/*
 * Click handler that closes the result dialog of the activity reached through its
 * BuyFlowWebViewClient owner, then reloads that activity's buy page.
 */
package com.obnevan.activities;

import android.view.View;

class ContinueBuyClickListener implements View.OnClickListener {

	ContinueBuyClickListener(BuyFlowWebViewClient owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.activity.resultDialog.cancel();
		owner.activity.reloadBuyPage();
	}
	
	final BuyFlowWebViewClient owner;
}
