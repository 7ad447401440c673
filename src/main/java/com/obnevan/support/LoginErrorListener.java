/*
 * Ends a failed login request by dismissing the progress dialog and showing a network-failure
 * toast.
 */
package com.obnevan.support;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.CustomProgressDialog;

class LoginErrorListener implements Response.ErrorListener {
    private final CustomProgressDialog progressDialog;
    private final Activity activity;

    LoginErrorListener(CustomProgressDialog progressDialog, Activity activity) {
	this.progressDialog = progressDialog;
	this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
	// The progress dialog can't be cancelled by the user, so it must be dismissed here. The login
	// dialog stays open for another try.
	progressDialog.dismiss();
	Toast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
    }
}
