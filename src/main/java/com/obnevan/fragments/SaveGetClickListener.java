/*
 * Opens SaveGetActivity from SaveFragment1 when the bound view is clicked, passing no extras.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.SaveGetActivity;

class SaveGetClickListener implements View.OnClickListener {

    final SaveFragment1 fragment;

	SaveGetClickListener(SaveFragment1 saveFragment) {
		fragment = saveFragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(), SaveGetActivity.class);
		this.fragment.startActivity(intent);
	}
}
