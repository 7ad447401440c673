/*
 * Dismisses the dialog passed at construction whenever the view it is attached to is clicked.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 提示窗口的关闭、取消、确定按钮都关闭窗口
 */
class DialogButtonListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogButtonListener(Dialog dialog, Activity context) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
