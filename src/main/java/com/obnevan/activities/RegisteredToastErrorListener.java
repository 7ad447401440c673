/*
 * Volley error callback for RegisteredActivity that shows a long network-failure toast and does
 * not touch the progress dialog.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisteredToastErrorListener implements Response.ErrorListener {

    final RegisteredActivity activity;

    RegisteredToastErrorListener(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
    }
}
