/*
 * Volley listener for ReceiveActivity's registration request. On success it chains into the
 * activity's loginUser; on any other result it ends the flow with the server's message.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveRegisterListener implements Response.Listener<JSONObject> {

    final ReceiveActivity activity;

    ReceiveRegisterListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    /**
     * Result 1 continues straight to loginUser and keeps the progress dialog up; any other value
     * closes it and shows msg.
     */
    public void handleRegisterResult(JSONObject result) {
        try {
            // getInt also accepts a numeric string such as "1".
            int resultState = result.getInt("result");
            if (resultState == 1) {
                activity.loginUser();
            } else {
                activity.progressDialog.dismiss();
                // Long toast with the server's msg; if msg is missing, getString throws into the
                // catch after the dialog is already gone.
                Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A missing or non-numeric result key lands here, and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleRegisterResult(jsonObject);
    }
}
