package com.obnevan.activities;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the quota reply for SongActivity. On result "1" it stores the saved flow and shows it,
 * then toggles the top-up layout. On "-1" it closes the dialog and shows the server message.
 */
class QuotaResponseListener implements Response.Listener<JSONObject> {
	final SongActivity activity;

	QuotaResponseListener(SongActivity activity) {
		this.activity = activity;
	}

	public void handleQuotaResult(JSONObject jsObject) {

		try {
			String result = jsObject.getString("result");
			if (result.equals("1")) {
				String saved = jsObject.getString("saved");
				// availableFlow is the figure SendGiftClickListener checks against amount times
				// recipients before sending a server gift.
				activity.availableFlow = Integer.parseInt(saved);
				activity.availableFlowView.setText("可用流量：" + saved + "M");
				// Five is the default gift amount. For example, saved "3" shows the top-up layout
				// and saved "5" hides it.
				if (activity.availableFlow < 5) {
					activity.hiddenTopupLayout.setVisibility(View.VISIBLE);
				}
				if (activity.availableFlow >= 5) {
					activity.hiddenTopupLayout.setVisibility(View.GONE);
				}
				activity.listProgressDialog.dismiss();
			}
			if (result.equals("-1")) {
				String msg = jsObject.getString("msg");
				activity.listProgressDialog.dismiss();
				NewToast.makeText(activity, "加载失败," + msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleQuotaResult(response);
	}

}
