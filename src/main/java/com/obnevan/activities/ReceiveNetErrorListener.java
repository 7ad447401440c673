/*
 * Volley error callback for ReceiveActivity that dismisses the progress dialog and then shows a
 * long toast reporting that the network request failed.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReceiveNetErrorListener implements Response.ErrorListener {

    final ReceiveActivity activity;

    ReceiveNetErrorListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
    }
}
