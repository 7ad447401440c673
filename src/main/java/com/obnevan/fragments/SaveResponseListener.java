/*
 * Applies the outcome of a save request. On result "1", it lowers the cached saved count in
 * UserInfo and Prefs by the amount, and moves the amount from the shown balance to the shown saved
 * total without reloading from the server. On "-1" or any other result, it shows the server's msg.
 * Every path except a JSON error closes fetchDialog, and saveConfirmDialog is always cancelled at
 * the end.
 */
package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class SaveResponseListener implements Response.Listener {
	final SaveRequestClickListener parentRequest;

	SaveResponseListener(SaveRequestClickListener saveRequestClickListener) {
		parentRequest = saveRequestClickListener;
	}
	public void handleStoreResult(JSONObject response) {
		try {
			String result = response.getString("result");
			if(result.equals("1")) {
				NewToast.makeText(parentRequest.parentListener.fragment.getActivity(), "存储流量成功", Toast.LENGTH_SHORT).show();
				parentRequest.parentListener.fragment.fetchDialog.dismiss();
				int saved = UserInfo.getInstance().getSaved();
				int remaining = saved - parentRequest.parentListener.fragment.saveAmount;
				UserInfo.getInstance().setSaved(remaining);
				Prefs.setSaved(parentRequest.parentListener.fragment.getActivity(), remaining);
				// The new figures are computed from the text currently shown: a balance of 100,
				// saved 20 and an amount of 30 give 70 and 50.
				int totalLeft = Integer.parseInt(parentRequest.parentListener.fragment.totalFlowView.getText().toString()) - parentRequest.parentListener.fragment.saveAmount;
				int savedTotal = Integer.parseInt(parentRequest.parentListener.fragment.savedView.getText().toString()) + parentRequest.parentListener.fragment.saveAmount;
				parentRequest.parentListener.fragment.totalFlowView.setText(String.valueOf(totalLeft));
				parentRequest.parentListener.fragment.savedView.setText(String.valueOf(savedTotal));		
				// totalFlow is lowered as well, so the next SaveClickListener check uses the
				// reduced balance.
				parentRequest.parentListener.fragment.totalFlow = String.valueOf(Integer.parseInt(parentRequest.parentListener.fragment.totalFlow) - parentRequest.parentListener.fragment.saveAmount);
			} 
			else if(result.equals("-1")) {
				String msg = response.getString("msg");
				parentRequest.parentListener.fragment.fetchDialog.dismiss();
				NewToast.makeText(parentRequest.parentListener.fragment.getActivity(), "对不起" + msg, Toast.LENGTH_SHORT).show();
			}
			else {
				// msg is optional on this path. When it is absent, the toast ends after the fixed
				// text.
				String detail = "";
				try {
					detail = response.getString("msg");
				} catch(Exception ignored) {}
				parentRequest.parentListener.fragment.fetchDialog.dismiss();
				NewToast.makeText(parentRequest.parentListener.fragment.getActivity(), "对不起，存储未成功." + detail, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the try block, so the confirmation dialog closes even when parsing
		// fails.
		parentRequest.parentListener.fragment.saveConfirmDialog.cancel();
	}

	@Override
	public void onResponse(Object response) {
		handleStoreResult((JSONObject) response);
	}
}
