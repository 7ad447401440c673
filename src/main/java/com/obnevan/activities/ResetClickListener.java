/*
 * Clears SongActivity's chosen recipients. It empties the three number strings and sets
 * recipientCount to 0. It then redraws phoneInput and numberLabel from the now-empty strings.
 */
package com.obnevan.activities;

import android.view.View;

    class ResetClickListener implements View.OnClickListener {
        final SongActivity activity;

        ResetClickListener(SongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.selectedPhone = "";
            activity.recipientNumbers = "";
            activity.contactNumber = "";

            activity.recipientCount = 0;
            activity.phoneInput.setText(activity.selectedPhone);
            activity.numberLabel.setText(activity.recipientNumbers);
        }
    }
