package com.obnevan.fragments;

import android.view.View;

class CancelDialogClickListener2 implements View.OnClickListener {

	final SaveClickListener parentListener;

	CancelDialogClickListener2(SaveClickListener saveClickListener) {
		parentListener = saveClickListener;
	}
	@Override
	public void onClick(View view) {
		parentListener.fragment.confirmDialog.cancel();
	}
}
