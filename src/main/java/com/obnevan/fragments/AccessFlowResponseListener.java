/*
 * Applies an accessFlow reply to SaveFragment1, putting the integer fields totalFlow, saved,
 * expired and rate into their text views and keeping totalFlow and rate on the fragment as
 * strings.
 */
package com.obnevan.fragments;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AccessFlowResponseListener implements Response.Listener<JSONObject>{
	//page持有者
	final SaveFragment1 fragment;
	
	AccessFlowResponseListener(SaveFragment1 saveFragment){
		fragment
			= saveFragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			String result
				= response.getString("result");
        	
			// Any result other than "1" only closes the spinner. A missing or non-integer field
			// throws JSONException, which is caught and printed before either dismiss is reached.
			if(result.equals("1")){
				// Kept as a string because AmountTextWatcher parses it back with Integer.parseInt
				// on every edit.
				fragment.totalFlow = response.getInt("totalFlow") + "";
				fragment.totalFlowView.setText(fragment.totalFlow);
				fragment.savedView.setText(response.getInt("saved") + "");
				fragment.expiredView.setText(response.getInt("expired") + "");
				fragment.rate = response.getInt("rate") + "";
				fragment.rateView.setText(fragment.rate);
//dismiss dialog
				fragment.accessDialog.dismiss();
			}
			else{
				fragment.accessDialog.dismiss();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
