/*
 * Handles the splash login reply. On result "1" it saves the parsed user info, marks the user
 * logged in, stores the password used, and caches the raw reply. Otherwise it shows the server
 * message and clears the logged-in flag. Either way it opens MainActivity and closes the splash.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.support.Prefs;
import com.obnevan.support.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseListener implements Response.Listener<JSONObject> {
	final SplashScreenActivity activity;

	SplashResponseListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	public void handleLoginResult(JSONObject jsObject) {
		try {
			String result = jsObject.getString("result");
			if (result.equals("1")) {
				UserInfoParser.saveUserInfo(jsObject, activity.phoneNumber, true);
				Prefs.setLogined(activity, true);
				Prefs.setPassword(activity, activity.savedPassword);
				// This cached JSON is what SplashErrorListener parses when a later login fails at
				// the network level.
				Prefs.setLoginJson(activity, jsObject.toString());
			} else {
				String msg = jsObject.getString("msg");
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				Prefs.setLogined(activity, false);
			}

			// to the main screen
			Intent newIntent = new Intent(activity, MainActivity.class);
			activity.startActivity(newIntent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleLoginResult(response);
	}
}
