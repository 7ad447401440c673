/*
 * Opens ContactListView for a result, passing the numbers currently typed in phoneInput under the
 * key wNumberStr and keeping a copy in enteredNumbers.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

    class ContactPickerClickListener implements View.OnClickListener {
        final SongActivity activity;

        ContactPickerClickListener(SongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            intent.setClass(activity, ContactListView.class);
            Bundle bundle = new Bundle();
            activity.enteredNumbers = activity.phoneInput.getText().toString();
            bundle.putString("wNumberStr", activity.enteredNumbers);
            intent.putExtras(bundle);
            // The picked contacts come back to SongActivity's onActivityResult under request code
            // 2.
            activity.startActivityForResult(intent, 2);
        }
    }
