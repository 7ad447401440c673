/*
 * When a ranking request fails, it closes ChartsFragment1's spinner and shows a short failure
 * toast. The list is not given an adapter.
 */
package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class RankingErrorListener implements Response.ErrorListener{
	//page持有者
	final ChartsFragment1 fragment;
	
	RankingErrorListener(ChartsFragment1 chartsFragment){
		fragment 
			= chartsFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressDialog.dismiss();
		NewToast.makeText(fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
	}

}
