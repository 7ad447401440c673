/*
 * Handles the server's reply to a flow purchase request. On result "1" it loads the returned
 * payment URL into the activity's webView; any other result shows the server's message in an
 * apology toast and closes the activity.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BuyFlowResponseListener implements Response.Listener<JSONObject> {
	final BuyFlowActivity activity;

	BuyFlowResponseListener(BuyFlowActivity activity) {
		this.activity = activity;
	}

	public void handleBuyResult(JSONObject jsonObject) {
		try {
			String result = jsonObject.getString("result");
			if (result.equals("1")) {
				String payUrl = jsonObject.getString("buyUrl");
				activity.webView.loadUrl(payUrl);
			} else {
				String msg = jsonObject.getString("msg");
				Toast.makeText(activity, "对不起，" + msg, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleBuyResult(response);
	}
}
