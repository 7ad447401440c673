/*
 * Receives the balance response for SaveFragment1 and copies it into the fragment. totalFlow,
 * savedFlow and rate are stored as strings and shown in their views, expired is only shown, and
 * saveCycle becomes the options array behind the cycle spinner. Volley calls onResponse, which
 * casts the payload to JSONObject and hands it to handleFlowInfo. SaveClickListener and
 * SaveRequestClickListener later read the totalFlow and options set here.
 */
package com.obnevan.fragments;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.flowcloud.R;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class SaveFragment1ResponseListener implements Response.Listener {

    final SaveFragment1 fragment;

	SaveFragment1ResponseListener(SaveFragment1 saveFragment) {
		fragment = saveFragment;
	}
	
	public void handleFlowInfo(JSONObject response) {
		try {
			String result = response.getString("result");
			// Any result other than "1" counts as a failure. The fragment's fields keep their
			// previous values, and only the loading dialog is closed.
			if(!result.equals("1")) {
				NewToast.makeText(this.fragment.getActivity(), "加载不成功，连接错误", Toast.LENGTH_SHORT).show();
				this.fragment.loadingDialog.dismiss();
				return;
			} else {
				this.fragment.totalFlow = String.valueOf(response.getInt("totalFlow"));
				this.fragment.totalFlowView.setText(this.fragment.totalFlow);
				this.fragment.savedFlow = String.valueOf(response.getInt("saved"));
				this.fragment.savedView.setText(this.fragment.savedFlow);
				this.fragment.expiredView.setText(String.valueOf(response.getInt("expired")));
				this.fragment.rate = String.valueOf(response.getInt("rate"));
				this.fragment.rateView.setText(this.fragment.rate);
				this.fragment.saveCycles = response.getString("saveCycle");
				// The cycles arrive comma-separated, so "7,30" becomes {"7", "30"}. The spinner
				// position stored in selectedIndex indexes this array.
				this.fragment.options = this.fragment.saveCycles.split(",");
				// The spinner adapter is built only while the fragment is resumed, but options is
				// stored either way.
				if (this.fragment.isResumed) {
					ArrayAdapter adapter = new ArrayAdapter(this.fragment.getActivity(), android.R.layout.simple_spinner_item, this.fragment.options);
					this.fragment.spinner.setAdapter(adapter);
					adapter.setDropDownViewResource(R.layout.drop_down_item);
				}
				this.fragment.loadingDialog.dismiss();
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(Object response) {
		handleFlowInfo((JSONObject) response);
	}
}
