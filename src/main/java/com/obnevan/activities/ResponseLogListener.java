/*
 * Writes each JSON reply to the verbose log under the MCX tag and does nothing else with it, so
 * the password screen is left unchanged.
 */
package com.obnevan.activities;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

class ResponseLogListener implements Response.Listener<JSONObject> {

	final FindpasswordActivity activity;

	ResponseLogListener(FindpasswordActivity activity) {
		this.activity = activity;
	}

	void logResponse(JSONObject response) {
		Log.v("MCX", response.toString());

	}

	@Override
	public void onResponse(final JSONObject response) {
		logResponse(response);
	}

}
