/*
 * Volley error callback for ReceiveActivity that shows a long toast saying the network request
 * failed and asking the user to check the network, then dismisses the activity's progress dialog.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReceiveDismissErrorListener implements Response.ErrorListener {

    final ReceiveActivity activity;

    ReceiveDismissErrorListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
    }
}
