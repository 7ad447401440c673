/*
 * Handles the login response from LoginDialogs.login. When result is "1", it closes the login
 * dialog and passes the phone number to the offer wall. It then saves user info, the logged-in
 * flag, the password (or an empty string when remember is off) and the raw JSON to Prefs. After
 * that it reloads MainActivity, or replaces ReceiveActivity with MainActivity. Any other result
 * shows the server's msg in a toast.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import cn.dm.android.DMOfferWall;

import com.android.volley.Response;
import com.obnevan.activities.MainActivity;
import com.obnevan.activities.ReceiveActivity;
import com.obnevan.views.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener {
    private final CustomProgressDialog progressDialog;
    private final Dialog loginDialog;
    private final Activity activity;
    private final String phoneNumber;
    private final String password;

    LoginResponseListener(CustomProgressDialog progressDialog, Dialog loginDialog, Activity activity, String phoneNumber, String password) {
	this.progressDialog = progressDialog;
	this.loginDialog = loginDialog;
	this.activity = activity;
	this.phoneNumber = phoneNumber;
	this.password = password;
    }

    @Override
    public void onResponse(Object response) {
	JSONObject responseObj = (JSONObject) response;
	// The progress dialog is dismissed before parsing, so a JSONException from a missing field
	// only prints a stack trace and leaves no spinner up.
	progressDialog.dismiss();
	try {
	    if (responseObj.getString("result").equals("1")) {
		loginDialog.dismiss();
		// The login dialog is closed and user data saved before the activity is reloaded, so
		// reload sees the new login state.
		DMOfferWall.getInstance(activity).setUserId(phoneNumber);
		UserInfoParser.saveUserInfo(responseObj, phoneNumber, true);
		Prefs.setLogined(activity, true);
		if (LoginDialogs.remember) {
		    Prefs.setPassword(activity, password);
		} else {
		    Prefs.setPassword(activity, "");
		}
		Prefs.setLoginJson(activity, responseObj.toString());
		// Other activity types get no refresh or navigation here; only the saved state changes.
		if (activity instanceof MainActivity) {
		    ((MainActivity) activity).reload();
		} else if (activity instanceof ReceiveActivity) {
		    Intent i = new Intent(activity, MainActivity.class);
		    activity.startActivity(i);
		    activity.finish();
		}
	    } else {
		progressDialog.dismiss();
		Toast.makeText(activity, responseObj.getString("msg"), Toast.LENGTH_LONG).show();
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
}
