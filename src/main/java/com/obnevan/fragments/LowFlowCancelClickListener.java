/*
 * Click handler that cancels the low-flow dialog, reached through the fragment of the
 * SaveClickListener it was built with.
 */
package com.obnevan.fragments;

import android.view.View;

class LowFlowCancelClickListener implements View.OnClickListener {

	final SaveClickListener parentListener;

	LowFlowCancelClickListener(SaveClickListener saveClickListener) {
		parentListener = saveClickListener;
	}
	@Override
	public void onClick(View view) {
		parentListener.fragment.lowFlowDialog.cancel();
	}
}
