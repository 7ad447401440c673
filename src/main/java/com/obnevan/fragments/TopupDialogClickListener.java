/*
 * Handles the top-up button of the low-flow dialog by starting TopupActivity and then cancelling
 * lowFlowDialog. SaveClickListener stored that dialog on the fragment before attaching this
 * listener.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.TopupActivity;

class TopupDialogClickListener implements View.OnClickListener {
	final SaveClickListener parentListener;

	TopupDialogClickListener(SaveClickListener saveClickListener) {
		parentListener = saveClickListener;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parentListener.fragment.getActivity(), TopupActivity.class);
		parentListener.fragment.startActivity(intent);
		parentListener.fragment.lowFlowDialog.cancel();
	}
}
