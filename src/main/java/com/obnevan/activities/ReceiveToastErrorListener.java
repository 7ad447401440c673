/*
 * Volley error callback for ReceiveActivity that shows a long network-failure toast and, unlike
 * its sibling listeners, leaves the progress dialog untouched.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReceiveToastErrorListener implements Response.ErrorListener {

    final ReceiveActivity activity;

    ReceiveToastErrorListener(ReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
    }
}
