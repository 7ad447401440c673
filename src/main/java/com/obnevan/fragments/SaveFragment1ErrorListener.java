/*
 * Handles a failed balance request for SaveFragment1 by showing a connection-error toast. It also
 * dismisses loadingDialog, the same dialog that the success path in SaveFragment1ResponseListener
 * closes.
 */
package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class SaveFragment1ErrorListener implements Response.ErrorListener {

    final SaveFragment1 fragment;

	SaveFragment1ErrorListener(SaveFragment1 saveFragment) {
		fragment = saveFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		NewToast.makeText(this.fragment.getActivity(), "加载不成功，连接错误", Toast.LENGTH_SHORT).show();
		this.fragment.loadingDialog.dismiss();
	}
}
