/*
 * Volley success callback for ReceiveActivity that only logs the full JSON reply at verbose level
 * under tag TAG, prefixed by a fixed word, and changes no state.
 */
package com.obnevan.activities;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ReceiveSuccessListener implements Response.Listener<JSONObject> {

    final ReceiveActivity activity;

    ReceiveSuccessListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    public void logResponse(JSONObject response) {
        Log.v("TAG", "chenggongle" + response.toString());
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        logResponse(jsonObject);
    }
}
