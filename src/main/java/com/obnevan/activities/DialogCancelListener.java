package com.obnevan.activities;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	DialogCancelListener(BuyFlowWebViewClient owner) {
		this.owner = owner;
	}

	public void onClick(View paramView) {
		owner.activity.resultDialog.cancel();
		owner.activity.getCurrentFlowText();
	}
	
	final BuyFlowWebViewClient owner;
}
