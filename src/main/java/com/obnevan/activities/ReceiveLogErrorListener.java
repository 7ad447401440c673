/*
 * Volley error callback for ReceiveActivity that only writes a fixed verbose log line under tag
 * TAG, shows nothing to the user and leaves any dialog as it is.
 */
package com.obnevan.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReceiveLogErrorListener implements Response.ErrorListener {

    final ReceiveActivity activity;

    ReceiveLogErrorListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.v("TAG", "chucuola");
    }
}
