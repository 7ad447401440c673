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

	/**
	 * Result "1" copies four integer fields into the views and keeps totalFlow and rate as
	 * strings. Any other result only dismisses the dialog. A missing field throws before
	 * dismissal.
	 */
	@Override
	public void onResponse(JSONObject response) {
		JSONObject result = response;
		try {
			String rs
				= result.getString("result");
        	
			if(rs.equals("1")){
				fragment.totalFlow = result.getInt("totalFlow") + "";
				fragment.totalFlowView.setText(fragment.totalFlow);
				String _saved = result.getInt("saved") + "";
				fragment.savedView.setText(_saved);
				String _expired = result.getInt("expired") + "";
				fragment.expiredView.setText(_expired);
				fragment.rate = result.getInt("rate") + "";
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
