/*
 * Opens TopupActivity from SongActivity with a plain intent that carries no extras and expects no
 * result back.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.view.View;

    class TopupClickListener implements View.OnClickListener {
        final SongActivity activity;

        TopupClickListener(SongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, TopupActivity.class);
            activity.startActivity(intent);
        }
    }
