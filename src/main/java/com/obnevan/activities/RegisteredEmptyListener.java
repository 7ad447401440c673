/*
 * Volley success callback for RegisteredActivity whose handler discards the JSON reply, so the
 * request's result has no visible effect.
 */
package com.obnevan.activities;

import com.android.volley.Response;

import org.json.JSONObject;

class RegisteredEmptyListener implements Response.Listener<JSONObject> {

    final RegisteredActivity activity;

    RegisteredEmptyListener(RegisteredActivity activity) {
        this.activity = activity;
    }

    public void ignoreResponse(JSONObject result) {

    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        ignoreResponse(jsonObject);
    }
}
