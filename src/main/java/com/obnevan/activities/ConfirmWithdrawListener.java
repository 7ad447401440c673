/*
 * Runs when the user confirms a withdrawal in the dialog built by WithdrawConfirmListener. It
 * shows withdrawDialog, builds a signed accessFlow request with type=3 for the activity's current
 * flowBankId, and queues it. The row position goes to WithdrawResponseListener so that item can be
 * removed on success. WithdrawErrorListener handles failure.
 */
package com.obnevan.activities;

import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

     class ConfirmWithdrawListener implements View.OnClickListener {

        private final int position;
        final WithdrawConfirmListener owner;

        ConfirmWithdrawListener(WithdrawConfirmListener owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            owner.activity.withdrawDialog.show();
            // The millisecond timestamp goes into both the query and the signature, so both must
            // use the same currentTime string.
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String currentTime = sdFormatter.format(nowTime);

            // sig is the MD5 hex, via md5HexUtf8, of phone number, channel id, timestamp and a
            // fixed key joined by "||" in that order.
            String withdrawUrl = "http://api.service.example/flow-api-safe/api/accessFlow?" + "channelId="
                    + DeviceInfo.getInstance()
                    .getChannelId()
                    + "&phoneNumber=" + owner.activity.phoneNumber
                    + "&timeStamp="
                    + currentTime + "&type=3" + "&flowBankId=" + owner.activity.flowBankId
                    + "&sig="
                    + Md5Utils.md5HexUtf8(owner.activity.phoneNumber + "||"
                            + DeviceInfo.getInstance().getChannelId() + "||"
                            + currentTime + "||" + "YOUR_SIGN_KEY");


            JsonObjectRequest withdrawRequest = new JsonObjectRequest(withdrawUrl, null, new WithdrawResponseListener(this, position), new WithdrawErrorListener(this));
            // A new request queue is created on every click rather than taken from VolleyManager.
            Volley.newRequestQueue(owner.activity).add(withdrawRequest);
        }
    }
