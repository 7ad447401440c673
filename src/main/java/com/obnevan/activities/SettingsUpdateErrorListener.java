/*
 * Error callback for the settings screen's update request. It does nothing, so a failed check
 * shows no message and leaves hasNewApk unchanged.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

        class SettingsUpdateErrorListener implements Response.ErrorListener {
        final SettingsActivity activity;

        SettingsUpdateErrorListener(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
