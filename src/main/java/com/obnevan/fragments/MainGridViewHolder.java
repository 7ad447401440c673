/*
 * Bundles the caption and network icon views of one main grid cell, set by
 * MainGridAdapter.getView, together with the owning fragment.
 */
package com.obnevan.fragments;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class MainGridViewHolder {
	
	
	TextView textView;
	NetworkImageView imageView;
    final MainFragment fragment;

	MainGridViewHolder(MainFragment mainFragment) {
		fragment = mainFragment;
	}
}
