/*
 * Volley error callback for ResetpassworkActivity that only dismisses the progress dialog and
 * shows no message to the user.
 */
package com.obnevan.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResetPasswordErrorListener implements Response.ErrorListener {

    final ResetpassworkActivity activity;

    ResetPasswordErrorListener(ResetpassworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
    }
}
