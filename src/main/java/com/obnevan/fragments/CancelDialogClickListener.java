package com.obnevan.fragments;

import android.view.View;

/**
 * Cancels the saveConfirmDialog of the fragment reached through SaveClickListener. The dialog must exist
 * when the button is clicked.
 */
class CancelDialogClickListener implements View.OnClickListener{

	final SaveClickListener parentListener;
	
	CancelDialogClickListener(SaveClickListener saveClickListener){
		parentListener
			= saveClickListener;
	}
	@Override
	public void onClick(View v) {
//点击按钮将对话框取消
		parentListener.fragment.saveConfirmDialog.cancel();
	}

}
