/*
 * Volley error callback for main-screen requests; onErrorResponse takes no action, so a failed
 * request leaves the screen as it was.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener {

	final MainActivity activity;

	MainErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError volleyerror) {

	}
}
