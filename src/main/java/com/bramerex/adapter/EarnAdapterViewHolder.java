/*
 * Caches an earn row's icon and text views, kept as the row's tag.
 */
package com.bramerex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class EarnAdapterViewHolder {
	ImageView icon;
	TextView appName;
	TextView earn;
	TextView time;
}
