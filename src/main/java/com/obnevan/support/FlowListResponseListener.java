package com.obnevan.support;

import android.content.Context;

import com.android.volley.Response;
import com.obnevan.model.UserInfo2;

import org.json.JSONObject;

// 可用流量存入 UserInfo2 和 Prefs
class FlowListResponseListener implements Response.Listener<JSONObject> {
	private final Context context;

	FlowListResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optString("result").equals("1")) {
			int saved = Integer.parseInt(response.optString("saved"));
			UserInfo2.getInstance().setSaved(saved);
			Prefs.setSaved(context, saved);
		}
	}
}
