/*
 * Records the spinner position of the chosen save cycle in the fragment's selectedIndex.
 * SaveRequestClickListener later uses that index to pick the saveCycle value from the options
 * array. When nothing is selected, the previous index is kept.
 */
package com.obnevan.fragments;

import android.view.View;
import android.widget.AdapterView;

class SaveCycleSelectedListener implements AdapterView.OnItemSelectedListener {
    final SaveFragment1 fragment;

	SaveCycleSelectedListener(SaveFragment1 saveFragment) {
		fragment = saveFragment;
	}
	
	@Override
	public void onItemSelected(AdapterView parentView, View view, int position, long id) {
		this.fragment.selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView parentView) {
	}
}
