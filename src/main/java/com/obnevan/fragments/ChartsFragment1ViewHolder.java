/*
 * Holds the three text views of one ranking row, set by ChartsFragment1RankAdapter.getView, plus
 * the owning fragment.
 */
package com.obnevan.fragments;

import android.widget.TextView;

class ChartsFragment1ViewHolder {
	TextView rankView;
	TextView nickNameView;
	TextView flowView;
    final ChartsFragment1 fragment;

	ChartsFragment1ViewHolder(ChartsFragment1 chartsFragment) {
		fragment = chartsFragment;
	}
}
