/*
 * Volley error handler for the buy-URL request, on the first load and on reloads: closes the
 * loading dialog, shows a load-failed toast and closes BuyFlowActivity.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class BuyFlowErrorListener implements Response.ErrorListener {
	final BuyFlowActivity activity;

	BuyFlowErrorListener(BuyFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
