/*
 * Volley error callback for SaveGetActivity that dismisses the loading dialog, shows a short
 * load-failure toast through NewToast and then closes the activity.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class SaveGetErrorListener implements Response.ErrorListener {

    final SaveGetActivity activity;

    SaveGetErrorListener(SaveGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
