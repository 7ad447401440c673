/*
 * Handles the JSON reply to a purchase request. On result 1 it enables JavaScript and loads the
 * returned purchase page in the activity's WebView. Otherwise it shows the server message in a
 * toast and closes the activity.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

// 接口响应
class BuyFlowLoadListener implements Response.Listener<JSONObject> {
	final BuyFlowActivity activity;

	BuyFlowLoadListener(BuyFlowActivity activity) {
		this.activity = activity;
	}

	void handleBuyResponse(JSONObject response) {
		try {
			String result = response.getString("result");
			if (result.equals("1")) {
				String buyUrl = response.getString("buyUrl");

				activity.webView.getSettings().setJavaScriptEnabled(true);
				activity.webView.loadUrl(buyUrl);

			} else {

				String msg = response.getString("msg");
				Toast.makeText(activity, "对不起，" + msg, Toast.LENGTH_SHORT).show();
				activity.finish();
			}

		} catch (JSONException e) {
			// A reply missing result, buyUrl or msg ends up here. Only the stack trace is printed,
			// and the screen stays as it is.
			e.printStackTrace();
		}

	}

	@Override
	public void onResponse(final JSONObject response) {
		handleBuyResponse(response);
	}
}
