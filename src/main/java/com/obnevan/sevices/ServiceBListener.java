/*
 * Receives both outcomes of ServiceB's gift request and stops that service either way.
 */
package com.obnevan.sevices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

// 活动送流量的回应只记日志，然后结束服务
class ServiceBListener implements Response.Listener<JSONObject>, Response.ErrorListener {
	final ServiceB service;
	private final int startId;

	ServiceBListener(ServiceB service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.v("TAG", "活动送流量-->" + response.optString("result"));
		// Stopping with this startId leaves the service running if it was started again since.
		service.stopSelf(startId);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		service.stopSelf(startId);
	}
}
