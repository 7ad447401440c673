package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

/**
 * Handles a failed chart request by closing the progress dialog and showing a load-failed toast.
 */
class ChartsCommErrorListener implements ErrorListener 
{
	final ChartsCommActivity activity;
	
	ChartsCommErrorListener(ChartsCommActivity activ){
		activity = activ;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		activity.progressDialog.dismiss();
		NewToast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
	}
}
