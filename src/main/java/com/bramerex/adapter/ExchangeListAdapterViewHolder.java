/*
 * Caches an order row's icon, title, pay button and date view.
 */
package com.bramerex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ExchangeListAdapterViewHolder {
	ImageView icon;
	TextView title;
	Button pay;
	TextView dateTime;
}
