/*
 * Error callback for the manual update check. It ignores the error, so nothing is shown and
 * hasNewApk stays as it was.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

       class UpdateErrorListener implements Response.ErrorListener {

        final UpdateCheckListener owner;

        UpdateErrorListener(UpdateCheckListener owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
