/*
 * Runs when the splash login request fails. It closes the progress dialog, warns about the
 * network, and restores user info from the login reply cached by SplashResponseListener if one
 * exists. It then moves on to MainActivity in every case where parsing succeeds.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.support.Prefs;
import com.obnevan.support.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

class SplashErrorListener implements Response.ErrorListener {
	final SplashScreenActivity activity;

	SplashErrorListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();

		Toast.makeText(activity, "网络请求失败，请检查网络!", Toast.LENGTH_LONG).show();
		String loginJson = Prefs.getLoginJson(activity);
		try {
			// fall back to the cached login response
			if (!loginJson.equals("")) {
				JSONObject jsObject = new JSONObject(loginJson);
				// Passes false where the live success path passes true.
				UserInfoParser.saveUserInfo(jsObject, activity.phoneNumber, false);
			}
			// to the main screen
			Intent newIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(newIntent);
			activity.finish();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
