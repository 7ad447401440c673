/*
 * Handles a failed ExchangeActivity request by dismissing the activity's progress dialog and
 * showing a short toast through NewToast; no retry is made.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class LoadErrorListener implements Response.ErrorListener {

    final ExchangeActivity activity;

    LoadErrorListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
    }
}
