package com.obnevan.activities;

import com.android.volley.Response;

import org.json.JSONObject;

class MainJsonResponseListener implements
		Response.Listener {

	MainJsonResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(JSONObject jsonobject) {
	}

	public void onResponse(Object obj) {
		handleResponse((JSONObject) obj);
	}

	final MainActivity activity;
}
