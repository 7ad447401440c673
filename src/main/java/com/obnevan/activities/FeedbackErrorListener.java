/*
 * When the feedback request fails, this closes the progress dialog opened by the submit listener.
 * No message is shown to the user.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
	final FeedbackSubmitListener submitListener;

	FeedbackErrorListener(FeedbackSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
		this.submitListener.activity.progressDialog.dismiss();
	}
}
