/*
 * Checks the typed nickname and sends it to the server as a signed GET request on the shared
 * Volley queue. The nickname is stored on the activity so ChangeNicknameResponseListener can copy
 * it into UserInfo after the server accepts it. The progress dialog shown here is dismissed by the
 * response or error listener.
 */
package com.obnevan.activities;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

class ChangeNicknameClickListener implements OnClickListener 
{
	final ChangeNikenameActivity activity;
	
	ChangeNicknameClickListener(final ChangeNikenameActivity activ){
		activity = activ;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Kept on the activity rather than in a local, so the response listener reads the same
		// text that was sent.
		activity.nickname = activity.nicknameInput.getText().toString();
		String phoneNubmer = UserInfo.getInstance().getUserPhoneNumber();
		// The in-memory user record is used first, and the stored preference only when that is
		// null or empty.
		if (phoneNubmer == null || phoneNubmer.equals("")) phoneNubmer = Prefs.getPhoneNumber(activity);
		if (!activity.nickname.equals("")){
			try {
				activity.progressDialog.show();
				// Gives 17 digits: year, month, day, hour, minute, second and milliseconds. The
				// same string goes into both the URL and the signature.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				String timeStamp = sdf.format(new Date());
				// The signature is the MD5 hex of phone number, channel id, timestamp and key,
				// joined by "||". Only the nickname is URL-encoded, as UTF-8.
				String urlStr = "http://app.mobiledata.example/flow-api-safe/api/changeUserInfo?" + "channelId=" + DeviceInfo.getInstance().getChannelId() + "&phoneNumber=" + phoneNubmer
						+ "&timeStamp=" + timeStamp + "&nickName=" + URLEncoder.encode(activity.nickname, "utf-8") 
						+ "&sig=" + Md5Utils.md5Hex(phoneNubmer + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "YOUR_SIG_KEY");
				JsonObjectRequest jsonRequest = new JsonObjectRequest(urlStr, null
						, new ChangeNicknameResponseListener(ChangeNicknameClickListener.this)
						, new ChangeNicknameErrorListener(ChangeNicknameClickListener.this));
				
				VolleyManager.getRequestQueue(activity).add(jsonRequest);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			// An empty nickname sends nothing and only shows a toast.
			NewToast.makeText(activity, "还木有输名纸呐！", Toast.LENGTH_SHORT).show();
		}
	}
}
