/*
 * Checks the feedback form and, if it passes, sends it as a signed GET request through the shared
 * Volley queue. The advice must be at least 8 characters and a contact entry must be given;
 * otherwise a toast says what is missing. Replies go to FeedbackResponseListener and failures to
 * FeedbackErrorListener, and both close the progress dialog shown here.
 */
package com.obnevan.activities;

import android.view.View;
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

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			String advice = this.activity.bodyEdit.getText().toString();
			String contact = this.activity.contactEdit.getText().toString();
			// More than 7 characters means at least 8, matching the toast text; a 7-character
			// entry is rejected.
			if (advice.length() > 7) {
				if (contact.length() > 0) {
					this.activity.progressDialog.show();

					// Millisecond timestamp, always 17 digits, sent as timeStamp and also used in
					// the signature.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
					String timestamp = sdf.format(new Date());
					String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
					// Falls back to the number saved in preferences when the in-memory user info
					// has none or an empty one.
					if (phoneNumber == null || phoneNumber.equals("")) {
						phoneNumber = Prefs.getPhoneNumber(this.activity);
					}
					// Only contact and advice are URL-encoded. sig is the MD5 hex of the phone
					// number, channel id, timestamp and app key, joined with "||".
					String url = "http://app.example/flow-api-safe/api/feedback" + "?phoneNumber=" + phoneNumber + "&channelId=" + DeviceInfo.getInstance().getChannelId() + "&timeStamp=" + timestamp + "&contactWay=" + URLEncoder.encode(contact, "utf-8") + "&advice=" + URLEncoder.encode(advice, "utf-8") + "&sig=" + Md5Utils.md5Hex(phoneNumber + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timestamp + "||" + "YOUR_APP_KEY");
					JsonObjectRequest req = new JsonObjectRequest(url,
							null, new FeedbackResponseListener(this),
							new FeedbackErrorListener(this));

					VolleyManager.getRequestQueue(this.activity).add(req);

				} else {
					NewToast.makeText(this.activity, "请输入联系方式！", Toast.LENGTH_SHORT).show();
				}
			} else {
				NewToast.makeText(this.activity, "请输入至少8个字符！",	Toast.LENGTH_SHORT).show();
			}

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so encode is not expected to
			// throw here.
			e.printStackTrace();
		}
	}
}
