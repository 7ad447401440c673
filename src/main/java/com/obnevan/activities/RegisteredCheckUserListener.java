/*
 * Handles the reply to a user-existence check in RegisteredActivity. It dismisses the progress
 * dialog, then either tells the user the account already exists or asks the activity to send a
 * verification code to the stored phone.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class RegisteredCheckUserListener implements Response.Listener<JSONObject> {

    final RegisteredActivity activity;
    private final String phone;

    RegisteredCheckUserListener(RegisteredActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void handleCheckResult(JSONObject result) {
        try {
            activity.progressDialog.dismiss();
            String state = result.getString("result");
            // Result strings -18, -2 and 0 all mean the account exists. Every other result,
            // including other error codes, falls through to sending the code.
            if (state.equals("-18") || state.equals("-2")
                    || state.equals("0")) {
                NewToast.makeText(activity, "用户已存在,请直接登录！",
                        Toast.LENGTH_LONG).show();
            } else {
                activity.sendVerifyCode(phone);
            }

        } catch (JSONException e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleCheckResult(jsonObject);
    }
}
