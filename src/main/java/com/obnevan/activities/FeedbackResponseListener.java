/*
 * Handles the server's reply to a feedback submission. It closes the progress dialog first, then
 * shows a thank-you toast when result is 1, or the server's msg otherwise.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseListener implements Response.Listener<JSONObject> {
	final FeedbackSubmitListener submitListener;

	FeedbackResponseListener(FeedbackSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	void handleFeedbackResponse(JSONObject response) {
		// The dialog is dismissed before parsing, so it closes even if the reply lacks the
		// expected keys.
		this.submitListener.activity.progressDialog.dismiss();
		try {
			String result = response.getString("result");
			if (result.equals("1")) {
				NewToast.makeText(this.submitListener.activity, "反馈已收到！非常感谢您的建议！", Toast.LENGTH_SHORT).show();
			} else {
				// Any result other than "1" counts as a failure, and the server's own text is
				// shown.
				NewToast.makeText(this.submitListener.activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleFeedbackResponse(response);
	}
}
