package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

/**
 * Error path for the save request started from SaveRequestClickListener. It reaches the fragment
 * through two holders.
 */
class SaveErrorListener implements Response.ErrorListener{
	
	final SaveRequestClickListener holder;
	
	SaveErrorListener(SaveRequestClickListener paramListener){
		holder
			= paramListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// errorDialog must already exist when this runs, or the cancel call below throws.
		holder.parentListener.fragment.fetchDialog.dismiss();
		NewToast.makeText(holder.parentListener.fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
//关闭对话框
		holder.parentListener.fragment.errorDialog.cancel();
	}

}
