/*
 * Handles a failed password request: closes the progress dialog first, then shows a long
 * no-network toast.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class ChangePasswordErrorListener implements ErrorListener 
{
	final ChangePasswordClickListener owner;
	
	ChangePasswordErrorListener(ChangePasswordClickListener activ){
		owner = activ;
	}
	
	@Override
	public void onErrorResponse(VolleyError arg0) {
		owner.activity.progressDialog.dismiss();
		NewToast.makeText(owner.activity, "无网络链接，请检查网络", Toast.LENGTH_LONG).show();
	}
}
