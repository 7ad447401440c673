/*
 * Handles the registration reply in RegisteredActivity. Result 1 leads straight into loginUser for
 * the stored phone and leaves the progress dialog up for that next request. Any other result
 * dismisses the dialog and toasts the server's msg.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RegisteredResultListener implements Response.Listener<JSONObject> {

    final RegisteredActivity activity;
    private final String phone;

    RegisteredResultListener(RegisteredActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void handleRegisterResult(JSONObject response) {
        try {
            int result = response.getInt("result");
            if (result == 1) {
                activity.loginUser(phone);
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A reply without a readable int result also dismisses the dialog, so it does not stay
            // open after a malformed reply.
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleRegisterResult(jsonObject);
    }
}
