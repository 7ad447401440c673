/*
 * Click handler for the update check on SettingsActivity. If a previous check already set
 * hasNewApk, it opens the update dialog directly. Otherwise it builds a signed update request and
 * queues it on VolleyManager's shared queue. UpdateResponseListener and UpdateErrorListener
 * receive the reply.
 */
package com.obnevan.activities;

import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.VolleyManager;
import com.obnevan.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

    class UpdateCheckListener implements View.OnClickListener {


        final SettingsActivity activity;

        UpdateCheckListener(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.hasNewApk) {
                activity.showUpdateDialog();
            } else {
                // One millisecond timestamp string feeds both the query and the signature, so the
                // two always match.
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String currentTime = sdFormatter.format(new Date());
                // sig is the MD5 hex, via md5Hex rather than md5HexUtf8, of phone number, channel
                // id, timestamp and a fixed key joined by "||".
                String updateUrl = "http://api.service.example/flow-api-safe/api/update?&phoneNumber="

                        + UserInfo.getInstance().getUserPhoneNumber()
                        + "&channelId="
                        + DeviceInfo.getInstance().getChannelId()
                        + "&timeStamp="
                        + currentTime
                        + "&sig="
                        + Md5Utils.md5Hex(UserInfo.getInstance().getUserPhoneNumber() + "||"
                                + DeviceInfo.getInstance().getChannelId() + "||"
                                + currentTime + "||" +
                                "YOUR_SIGN_KEY");
                JsonObjectRequest updateCheckRequest = new JsonObjectRequest(updateUrl, null, new UpdateResponseListener(this), new UpdateErrorListener(this));
                // The same VolleyManager queue is reused across clicks.
                VolleyManager.getRequestQueue(activity).add(updateCheckRequest);
            }
        }
    }
