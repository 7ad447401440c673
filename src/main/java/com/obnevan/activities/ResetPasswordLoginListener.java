/*
 * Handles the login reply that follows a password reset in ResetpassworkActivity. Result 1 opens
 * MainActivity without the SHOWTIP extra the other login listeners add, saves the user info under
 * the stored user name and the login state to Prefs, then finishes the current ReceiveActivity, if
 * any, and this activity. Other results toast the server's msg.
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

class ResetPasswordLoginListener implements Response.Listener<JSONObject> {

    final ResetpassworkActivity activity;
    private final String userName;

    ResetPasswordLoginListener(ResetpassworkActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void handleLoginResult(JSONObject result) {
        activity.progressDialog.dismiss();
        try {
            int resultState = result.getInt("result");
            if (resultState == 1) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                Activity oldActivity = ReceiveActivity.getCurrentActivity();
                UserInfoParser.saveUserInfo(result, userName, true);
                Prefs.setLogined(activity, true);
                Prefs.setPassword(activity, activity.password);
                Prefs.setLoginJson(activity, result.toString());
                // Only a non-null ReceiveActivity that is not already finishing is closed. Its
                // reference is fetched before the prefs are written.
                if (oldActivity != null && !oldActivity.isFinishing()) {
                    oldActivity.finish();
                }
                activity.finish();
            } else {
                Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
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
