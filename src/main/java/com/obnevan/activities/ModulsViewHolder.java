/*
 * Holds the checkbox, icon and title views of one module row, stored as that row's tag, along with
 * its adapter.
 */
package com.obnevan.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ModulsViewHolder {

	ModulsViewHolder(ModulsSelectAdapter adapter) {
		this.adapter = adapter;
	}

	NetworkImageView image;
	CheckBox check;
	TextView text;
	final ModulsSelectAdapter adapter;
}
