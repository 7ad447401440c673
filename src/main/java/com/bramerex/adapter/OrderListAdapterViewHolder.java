/*
 * Caches an order row's icon, title and pay button.
 */
package com.bramerex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class OrderListAdapterViewHolder {
	ImageView icon;
	TextView title;
	Button pay;
}
