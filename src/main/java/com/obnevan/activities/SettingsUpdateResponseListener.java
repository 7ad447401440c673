/*
 * Processes the update-check reply for SettingsActivity. On result "1" it compares the server's
 * apkVer with LLYZApplication.versionCode. When the server version is newer, it stores apkUrl in
 * downloadUrl, shows newApkBadge and sets hasNewApk. Other results toast the server's msg. Unlike
 * UpdateResponseListener, it stays silent when the app is already current.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.flowcloud.LLYZApplication;

import org.json.JSONException;
import org.json.JSONObject;

    class SettingsUpdateResponseListener implements Response.Listener {
        final SettingsActivity activity;

        SettingsUpdateResponseListener(SettingsActivity activity) {
            this.activity = activity;
        }

        public void handleResult(JSONObject response) {
            try {
                if (response.getString("result").equals("1")) {//the update check is successful
                    // apkVer arrives as a string and is parsed. For example, "12" against
                    // versionCode 11 marks an update, while "11" does not.
                    int apkVerServer = Integer.parseInt(response.getString("apkVer"));

                    if (apkVerServer > LLYZApplication.versionCode) {//hasNewApk!
                        activity.downloadUrl = response.getString("apkUrl");
                        activity.newApkBadge.setVisibility(View.VISIBLE);
                        // hasNewApk makes the next tap in UpdateCheckListener open the update
                        // dialog instead of querying again.
                        activity.hasNewApk = true;

                    }
                } else {
                    Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResult((JSONObject) response);
        }
    }
