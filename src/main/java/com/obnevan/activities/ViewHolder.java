/*
 * Holds the flow and end-time TextViews of one SaveGetAdapter row, plus the owning
 * SaveGetActivity. The adapter fills the views after construction.
 */
package com.obnevan.activities;

import android.widget.TextView;

class ViewHolder {

    final SaveGetActivity activity;

    TextView flowView;
    TextView endTimeView;

    ViewHolder(SaveGetActivity activity) {
        this.activity = activity;
    }

}
