/*
 * Handles a login reply for ReceiveActivity. Result 1 opens MainActivity with SHOWTIP set, saves
 * the user info and login state to Prefs, and finishes the activity. Any other result shows the
 * server's msg.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.support.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveLoginListener implements Response.Listener<JSONObject> {

    final ReceiveActivity activity;

    ReceiveLoginListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(JSONObject response) {
        activity.progressDialog.dismiss();
        try {
            // getInt throws JSONException when result is missing or cannot be read as an int,
            // which skips both branches and leaves only the dismissed dialog.
            int result = response.getInt("result");
            if (result == 1) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("SHOWTIP", true);
                activity.startActivity(intent);
                // Saving runs after startActivity and before finish. The stored password is the
                // activity's password field, and the whole reply is kept as the login JSON string.
                activity.saveUserInfo(response);
                Prefs.setLogined(activity, true);
                Prefs.setPassword(activity, activity.password);
                Prefs.setLoginJson(activity, response.toString());
                activity.finish();

            } else {
                activity.progressDialog.dismiss();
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
