/*
 * Error callback for SongActivity's flow request. It only dismisses listProgressDialog, showing no
 * message and changing no other state.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class SongErrorListener implements Response.ErrorListener {
        final SongActivity activity;

        SongErrorListener(SongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.listProgressDialog.dismiss();
        }
    }
