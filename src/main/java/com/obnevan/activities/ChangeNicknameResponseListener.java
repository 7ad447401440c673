/*
 * Reads the server's reply to a nickname change. On success it updates the cached user record and
 * closes the screen; on failure it shows the server's message.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.obnevan.model.UserInfo;
import com.obnevan.views.NewToast;
import com.obnevan.views.SuccessToast;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeNicknameResponseListener implements Listener<JSONObject> 
{
	final ChangeNicknameClickListener owner;
	
	ChangeNicknameResponseListener(ChangeNicknameClickListener owner){
		this.owner = owner;
	}
	
	public void handleResponse(JSONObject jsonResult)
	{	
		try {			
			// The result is compared as a string; org.json's getString also turns a numeric 1 into
			// "1".
			if (jsonResult.getString("result").equals("1")){
				owner.activity.progressDialog.dismiss();
				SuccessToast.makeText(owner.activity, "修改成功！", Toast.LENGTH_SHORT).show();
				// Uses the nickname the click listener stored on the activity, so the cache
				// changes only after the server confirms.
				UserInfo.getInstance().setNickname(owner.activity.nickname);
				owner.activity.finish();
			}else{
				owner.activity.progressDialog.dismiss();
				// Any result other than "1" keeps the screen open and shows the server's "msg"
				// text.
				NewToast.makeText(owner.activity, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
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
