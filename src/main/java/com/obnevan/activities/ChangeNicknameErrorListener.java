/*
 * Handles a failed nickname request by showing a network-error toast and closing the progress
 * dialog that the click opened.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class ChangeNicknameErrorListener implements ErrorListener 
{
	final ChangeNicknameClickListener owner;
	
	ChangeNicknameErrorListener(ChangeNicknameClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		NewToast.makeText(owner.activity, ">_<网络出错啦~", Toast.LENGTH_SHORT).show();
		// Reached through owner, because the dialog belongs to the activity held by the click
		// listener.
		owner.activity.progressDialog.dismiss();
	}
}
