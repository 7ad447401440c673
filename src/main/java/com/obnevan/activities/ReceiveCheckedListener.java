/*
 * Copies the compound button's checked state into ReceiveActivity.agreed, so the activity reads
 * the user's agreement from that field rather than from the widget.
 */
package com.obnevan.activities;

import android.widget.CompoundButton;

class ReceiveCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReceiveActivity activity;

    ReceiveCheckedListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = isChecked;
    }
}
