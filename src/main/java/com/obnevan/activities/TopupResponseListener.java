/*
 * Handles the top-up price reply. On result "1" it shows the per-M price and preselects the first
 * flow option, then shows the amount payable for it. Result "-1" or any other value shows an
 * apology toast and closes TopupActivity.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class TopupResponseListener implements Response.Listener<JSONObject> {
	final TopupActivity activity;

	TopupResponseListener(TopupActivity activity) {
		this.activity = activity;
	}

	public void handleTopupResult(JSONObject jsObject) {
		try {
			String result = jsObject.getString("result");

			if (result.equals("1")) {
				activity.moneyAmount = jsObject.getInt("money");
				// money is in hundredths of the currency unit per M, so it is divided by 100.0f
				// for display.
				activity.bottomTextView.setText("5）充值流量价格为" + (activity.moneyAmount / 100.0f) + "元/M");
				activity.flowAmount = Integer.parseInt(activity.flowOptions[0]);
				// flowAmount * moneyAmount / 100 is integer division before the rounding to two
				// places. For example, 30 M at 50 gives 1500 / 100 = 15, shown as 15.0.
				float moneyCount = Math.round(activity.flowAmount * activity.moneyAmount / 100 * 100.0f) / 100.0f;
				activity.payableAmountView.setText(moneyCount + " ");
			} else if (result.equals("-1")) {
				String msg = jsObject.getString("msg");
				NewToast.makeText(activity, "对不起，" + msg, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				NewToast.makeText(activity, "对不起，网络错误", Toast.LENGTH_SHORT).show();
				activity.finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after every branch and after a parse failure, so the progress dialog never stays
		// open.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(JSONObject response) {
		handleTopupResult(response);
	}

}
