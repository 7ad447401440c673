/*
 * Holds the rank, nickname and flow views of one ChartsFragment2 row, set by
 * ChartsFragment2RankAdapter.getView, with the owning fragment.
 */
package com.obnevan.fragments;

import android.widget.TextView;

class ChartsFragment2ViewHolder {
	TextView rankView;
	TextView nickNameView;
	TextView flowView;
    final ChartsFragment2 fragment;

	ChartsFragment2ViewHolder(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
}
