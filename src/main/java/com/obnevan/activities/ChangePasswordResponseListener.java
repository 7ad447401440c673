/*
 * Reads the server's reply to a password change. On success it saves the new password to
 * preferences and closes the screen; otherwise it shows the server's message.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.obnevan.support.Prefs;
import com.obnevan.views.NewToast;
import com.obnevan.views.SuccessToast;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordResponseListener implements Listener<JSONObject> 
{
	final ChangePasswordClickListener owner;
	
	/**
	 * Held until the reply arrives, so preferences change only after the server accepts the new
	 * password.
	 */
	private final String newPassword;
	
	ChangePasswordResponseListener(ChangePasswordClickListener owner, String newPassword){
		this.owner = owner;
		this.newPassword = newPassword;
	}
	
	public void handleResponse(JSONObject jsonResult)
	{	
		// Dismissed before parsing, so the dialog closes whatever the reply contains.
		owner.activity.progressDialog.dismiss();
		try 
		{			
			// getInt also accepts the string "1", because org.json converts numeric strings.
			if (jsonResult.getInt("result") == 1){
				Prefs.setPassword(owner.activity, newPassword);
				SuccessToast.makeText(owner.activity, "修改成功", Toast.LENGTH_SHORT).show();
				owner.activity.finish();
			}else{
				NewToast.makeText(owner.activity, jsonResult.getString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject arg0) {
		handleResponse(arg0);
	}
}
