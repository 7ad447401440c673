/*
 * Runs when the top-up price request fails. It shows a load-failure toast and closes the progress
 * dialog; TopupActivity stays open, unlike the error branches of TopupResponseListener.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class TopupErrorListener implements Response.ErrorListener {
	final TopupActivity activity;

	TopupErrorListener(TopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
