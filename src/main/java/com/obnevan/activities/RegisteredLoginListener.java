/*
 * Handles the login reply after registration in RegisteredActivity. It dismisses the progress
 * dialog and starts a thread that re-enables the get-code button. On result "1" it opens
 * MainActivity with SHOWTIP, saves the user info and login prefs, and finishes both the current
 * ReceiveActivity and this activity. Any other result toasts the server's msg.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.support.Prefs;
import com.obnevan.support.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

class RegisteredLoginListener implements Response.Listener<JSONObject> {

    final RegisteredActivity activity;
    private final String userName;

    RegisteredLoginListener(RegisteredActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void handleLoginResult(JSONObject response) {
        activity.progressDialog.dismiss();
        // The thread is started before parsing, so the button is re-enabled whatever the result,
        // even for a malformed reply.
        new Thread(new RegisteredEnableRunnable(this)).start();
        try {
            String result = response.getString("result");
            if (result.equals("1")) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("SHOWTIP", true);
                activity.startActivity(intent);
                Activity oldActivity = ReceiveActivity.getCurrentActivity();
                UserInfoParser.saveUserInfo(response, userName, true);
                Prefs.setLogined(activity, true);
                Prefs.setPassword(activity, activity.password);
                Prefs.setLoginJson(activity, response.toString());
                // The ReceiveActivity reference is fetched before saving, and it is finished only
                // if it is present and not already finishing.
                if (oldActivity != null && !oldActivity.isFinishing()) {
                    oldActivity.finish();
                }
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleLoginResult(jsonObject);
    }
}
