/*
 * Shows a long toast asking the user to check the network when a password-recovery request fails.
 * The error details are not read.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FindPasswordNetworkErrorListener implements Response.ErrorListener {
	final FindpasswordActivity activity;

	FindPasswordNetworkErrorListener(FindpasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(this.activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
	}
}
