/*
 * Handles a failed Volley request for ChartsFragment2 by closing the fragment's progressDialog and
 * showing a short load-failure toast. progressDialog must already be set on the fragment when the
 * error arrives.
 */
package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class ChartsFragment2ErrorListener implements Response.ErrorListener {

    final ChartsFragment2 fragment;

	ChartsFragment2ErrorListener(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

		this.fragment.progressDialog.dismiss();
		NewToast.makeText(this.fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
	}

}
