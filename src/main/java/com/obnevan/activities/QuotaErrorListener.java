package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

/**
 * Runs when the quota request fails. It closes the list progress dialog and shows a load-failure
 * toast, leaving availableFlow and its label at their previous values.
 */
class QuotaErrorListener implements Response.ErrorListener {
	final SongActivity activity;

	QuotaErrorListener(SongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.listProgressDialog.dismiss();
		NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
	}
}
