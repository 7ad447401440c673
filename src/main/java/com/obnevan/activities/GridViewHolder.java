/*
 * Holds the image and title views of one exchange grid cell while the adapter fills them.
 */
package com.obnevan.activities;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class GridViewHolder {

	NetworkImageView imageView;
	TextView titleView;
	final ExchangeActivity activity;

	GridViewHolder(ExchangeActivity activity) {
		this.activity = activity;
	}
}
