/*
 * Handles the reply to the password-recovery check. Result codes -18, -2 and 0 lead the activity
 * to send a verification code, and any other code shows the server's msg.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordResponseListener implements Response.Listener<JSONObject> {

	final FindpasswordActivity activity;

	FindPasswordResponseListener(FindpasswordActivity activity) {
		this.activity = activity;
	}

	void handleFindPasswordResponse(JSONObject response) {
		try {
			String result = response.getString("result");
			// msg is read before the branch, so a reply without msg goes to the catch even when
			// its code would allow sending.
			String msg = response.getString("msg");
			if (result.equals("-18") || result.equals("-2")
					|| result.equals("0")) {
				this.activity.sendVerifyCode();
			} else {
				Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleFindPasswordResponse(response);
	}

}
