/*
 * Handles the password-reset reply. Result 1 goes straight on to the activity's loginUser and
 * keeps the progress dialog open for that request. Other results toast msg and then dismiss the
 * dialog.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResultListener implements Response.Listener<JSONObject> {

    final ResetpassworkActivity activity;

    ResetPasswordResultListener(ResetpassworkActivity activity) {
        this.activity = activity;
    }

    public void handleResetResult(JSONObject response) {
        try {
            // getInt throws JSONException when result is missing or not numeric, which skips both
            // branches.
            int result = response.getInt("result");
            if (result == 1) {
                activity.loginUser();
            } else {
                Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleResetResult(jsonObject);
    }
}
