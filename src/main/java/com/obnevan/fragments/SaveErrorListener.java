/*
 * Handles a failed save request started from SaveRequestClickListener. It reaches SaveFragment1
 * through the parent chain, closes fetchDialog, shows a failure toast, and cancels
 * saveConfirmDialog. Cancelling also runs that dialog's cancel listener if one is set.
 */
package com.obnevan.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class SaveErrorListener implements Response.ErrorListener{
	
	final SaveRequestClickListener parentRequest;
	
	SaveErrorListener(SaveRequestClickListener saveRequestClickListener){
		parentRequest
			= saveRequestClickListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// saveConfirmDialog must already exist when this runs, or the cancel call below throws.
		parentRequest.parentListener.fragment.fetchDialog.dismiss();
		NewToast.makeText(parentRequest.parentListener.fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
//关闭对话框
		parentRequest.parentListener.fragment.saveConfirmDialog.cancel();
	}

}
