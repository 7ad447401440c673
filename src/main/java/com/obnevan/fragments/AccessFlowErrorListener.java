/*
 * When an accessFlow request fails, it only closes the fragment's accessDialog spinner, and the
 * flow figures on screen stay as they were.
 */
package com.obnevan.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AccessFlowErrorListener implements Response.ErrorListener{

	//page持有者
	final SaveFragment1 fragment;
	
	AccessFlowErrorListener(SaveFragment1 saveFragment){
		fragment
			= saveFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.accessDialog.dismiss();
	}

}
