/*
 * Checks the old, new and confirm password fields in a fixed order, showing one toast at the first
 * failure. Only when every check passes does it open the progress dialog and send a signed reset
 * request over HTTPS. The confirmed password goes to ChangePasswordResponseListener, which saves
 * it locally only after the server reports success.
 */
package com.obnevan.activities;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.NewToast;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChangePasswordClickListener implements OnClickListener 
{
	final ChangePassworkActivity activity;
	
	ChangePasswordClickListener(final ChangePassworkActivity activ){
		activity = activ;
	}
	
	@Override
	public void onClick(View v) 
	{
		String oldpassword = activity.oldPasswordInput.getText().toString();
		String newpassword = activity.newPasswordInput.getText().toString();
		String password = activity.confirmPasswordInput.getText().toString();
		// Check 1: all three fields must be non-empty.
		if (oldpassword.length() > 0 && newpassword.length() > 0 && password.length() > 0){
			// Check 2: the new password and the confirmation must match before length or
			// characters are checked.
			if (newpassword.equals(password) ){
				// Check 3: at least 6 characters. For example, "abc12" is rejected here.
				if (newpassword.length() < 6){
					NewToast.makeText(activity, "密码长度太短！(6-20位数字或字母)", Toast.LENGTH_SHORT).show();
				}else{
					// Check 4: removes every letter, digit and '&'. If nothing is left, the
					// password used only those characters. "abc123" leaves "" and goes on;
					// "abc12!" leaves "!" and is rejected.
					String newStr = newpassword.replaceAll("[a-zA-Z&0-9]", "");
					if (newStr.length() == 0){
						activity.progressDialog.show();
						String phoneNubmer = UserInfo.getInstance().getUserPhoneNumber();
						if (phoneNubmer == null || phoneNubmer.equals("")) phoneNubmer = Prefs.getPhoneNumber(activity);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
						String timeStamp = sdf.format(new Date());
						// Both passwords are encoded with Uri.encode. The signature has the same
						// phone||channel||timestamp||key shape as the nickname request and does
						// not cover the passwords.
						String urlStr = "https://app.mobiledata.example/flow-api-safe/api/resetPassword?" + "phoneNumber=" + phoneNubmer + "&password=" + Uri.encode(newpassword) 
								+ "&oldPassword=" + Uri.encode(oldpassword) + "&type=1&channelId=" + DeviceInfo.getInstance().getChannelId() 
								+ "&timeStamp=" + timeStamp + "&sig=" + Md5Utils.md5Hex(phoneNubmer + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "YOUR_SIG_KEY");
						// The confirmation value is passed on, and it equals the new password at
						// this point.
						JsonObjectRequest jsonRequest = new JsonObjectRequest(urlStr, null
								, new ChangePasswordResponseListener(ChangePasswordClickListener.this,password)
								, new ChangePasswordErrorListener(ChangePasswordClickListener.this));
						VolleyManager.getRequestQueue(activity).add(jsonRequest);
					}else{
						NewToast.makeText(activity, "密码由6-20位数字或字母组成", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				NewToast.makeText(activity, "新密码不一致！", Toast.LENGTH_SHORT).show();
			}
		}else{
			NewToast.makeText(activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
		}
	}
}
