/*
 * Handles the Volley JSON reply to an account-existence check for ReceiveActivity. It branches on
 * the string result field to request a verification code, prompt the user to log in, or show the
 * server's msg. The progress dialog is dismissed before any parsing.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveExistsListener implements Response.Listener<JSONObject> {

    final ReceiveActivity activity;
    private final String account;

    ReceiveExistsListener(ReceiveActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public void handleResult(JSONObject result) {
        activity.progressDialog.dismiss();
        try {
            // Both result and msg are read before branching, so a reply without msg throws
            // JSONException, takes no branch and only prints the stack trace.
            String flag = result.getString("result");
            String msg = result.getString("msg");
            // Result -5 is the only code that leads on to sending a verification code.
            if (flag.equals("-5")) {
                activity.sendVerifyCode();
            } else if (flag.equals("-18") || flag.equals("-2") || flag.equals("0")) {
                NewToast.makeText(activity, "用户已存在,请直接登录！", Toast.LENGTH_SHORT).show();
                ReceiveActivity.handler.postDelayed(new ReceiveDelayedDialogRunnable(this, account), 2800);
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleResult(jsonObject);
    }
}
