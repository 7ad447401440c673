/*
 * Volley response callback for the receive screen; onResponse casts the reply to a JSONObject and
 * passes it to handleResponse.
 */
package com.obnevan.activities;

import org.json.JSONObject;

class ReceiveResponseListener implements
		com.android.volley.Response.Listener {

	ReceiveResponseListener(ReceiveActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(JSONObject jsonobject) {
	}

	public void onResponse(Object obj) {
		handleResponse((JSONObject) obj);
	}

	final ReceiveActivity activity;
}
