/*
 * Error path of a gift claim request: makes the seven gift dialog views clickable again so the
 * user can retry or close, and shows a network failure toast.
 */
package com.obnevan.support;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class RewardClaimErrorListener implements Response.ErrorListener {
	private final ImageView close;
	private final ImageView get;
	private final ImageView bg;
	private final TextView flowText;
	private final TextView centerText;
	private final TextView txtText;
	private final TextView txtText2;
	private final Activity activity;

	RewardClaimErrorListener(GiftClickListener owner, ImageView close, ImageView get,
			ImageView bg, TextView flowText, TextView centerText,
			TextView txtText, TextView txtText2, Activity activity) {
		this.close = close;
		this.get = get;
		this.bg = bg;
		this.flowText = flowText;
		this.centerText = centerText;
		this.txtText = txtText;
		this.txtText2 = txtText2;
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The views are passed one by one, so any view added to the dialog must be added here and
		// in RewardClaimListener's failure branch too.
		close.setClickable(true);
		get.setClickable(true);
		bg.setClickable(true);
		flowText.setClickable(true);
		centerText.setClickable(true);
		txtText.setClickable(true);
		txtText2.setClickable(true);
		NewToast.makeText(activity, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}
}
