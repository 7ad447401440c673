/*
 * Handles the reply to the manual update check started by UpdateCheckListener. Result "1" compares
 * apkVer with LLYZApplication.versionCode. A higher server version stores apkUrl, shows
 * newApkBadge and sets hasNewApk; otherwise a toast says the app is already current. Any other
 * result toasts the server's msg.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.views.SuccessToast;

import org.json.JSONException;
import org.json.JSONObject;

       class UpdateResponseListener implements Response.Listener {

        final UpdateCheckListener owner;

        UpdateResponseListener(UpdateCheckListener owner) {
            this.owner = owner;
        }

        public void handleResult(JSONObject response) {
            try {
                if (response.getString("result").equals("1")) {//the update check is successful
                    // For example, apkVer "20" against versionCode 20 is not newer, so only the
                    // up-to-date toast appears. A non-numeric apkVer throws NumberFormatException,
                    // which the JSONException catch does not take.
                    int apkVerServer = Integer.parseInt(response.getString("apkVer"));

                    if (apkVerServer > LLYZApplication.versionCode) {//hasNewApk!
                        owner.activity.downloadUrl = response.getString("apkUrl");
                        owner.activity.newApkBadge.setVisibility(View.VISIBLE);
                        owner.activity.hasNewApk = true;

                    } else {
                        SuccessToast.makeText(owner.activity, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(owner.activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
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
