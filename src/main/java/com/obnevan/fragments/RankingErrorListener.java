package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class RankingErrorListener implements Response.ErrorListener{
	//page持有者
	final ChartsFragment1 parentListener;
	
	RankingErrorListener(ChartsFragment1 paramListener){
		parentListener 
			= paramListener;
	}

	/**
	 * Closes the progress dialog and shows a generic load-failure toast. The list is left without
	 * an adapter.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		parentListener.progressDialog.dismiss();
		NewToast.makeText(parentListener.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
	}

}
