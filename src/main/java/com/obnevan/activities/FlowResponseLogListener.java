/*
 * Logs the "result" field of a flow request's JSON reply at verbose level and changes nothing
 * else.
 */
package com.obnevan.activities;

import android.util.Log;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class FlowResponseLogListener implements Listener<JSONObject> 
{
	final TopupActivity activity;
	
	FlowResponseLogListener(final TopupActivity activ){
		activity = activ;
	}
	
	public void logResult(JSONObject jsonResult)
	{
		try {
			// A missing "result" key throws, and the catch only prints the stack trace.
			Log.v("TAG", "ss--->" + jsonResult.getString("result"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject arg0) {
		logResult(arg0);
	}
}
