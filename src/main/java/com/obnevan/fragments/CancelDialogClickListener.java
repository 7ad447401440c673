package com.obnevan.fragments;

import android.view.View;

/**
 * Cancels the errorDialog of the fragment reached through SaveClickListener. The dialog must exist
 * when the button is clicked.
 */
class CancelDialogClickListener implements View.OnClickListener{

	final SaveClickListener fragment;
	
	CancelDialogClickListener(SaveClickListener paramFragment){
		fragment
			= paramFragment;
	}
	@Override
	public void onClick(View v) {
//点击按钮将对话框取消
		fragment.fragment.errorDialog.cancel();
	}

}
