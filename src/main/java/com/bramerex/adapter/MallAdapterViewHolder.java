/*
 * Caches a mall row's icon, name, reward and state views.
 */
package com.bramerex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MallAdapterViewHolder {
	ImageView icon;
	TextView appName;
	TextView howMuch;
	TextView state;
}
