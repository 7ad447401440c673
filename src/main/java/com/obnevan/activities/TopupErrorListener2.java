/*
 * Error listener for a top-up request that ignores every error: no toast, no dialog change.
 */
package com.obnevan.activities;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class TopupErrorListener2 implements ErrorListener 
{
	final TopupActivity activity;
	
	TopupErrorListener2(final TopupActivity activ){
		activity = activ;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		// errors are ignored
	}
}
