/*
 * Applies a successful list reply's saved value to both the in-memory and the stored balance.
 */
package com.obnevan.support;

import android.content.Context;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;

import org.json.JSONObject;

// 可用流量存入 UserInfo 和 Prefs
class FlowListResponseListener implements Response.Listener<JSONObject> {
	private final Context context;

	FlowListResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optString("result").equals("1")) {
			// parseInt throws if saved is missing or not an integer, and nothing is then updated.
			int saved = Integer.parseInt(response.optString("saved"));
			UserInfo.getInstance().setSaved(saved);
			Prefs.setSaved(context, saved);
		}
	}
}
