/*
 * Handles the sign-in server reply. A result of "1" marks today as signed in and adds the flow
 * amount to the saved balance, both in memory and in prefs; any other result shows the server's
 * message in a toast.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;
import com.obnevan.views.NewToast;
import com.obnevan.views.SuccessToast;

import org.json.JSONException;
import org.json.JSONObject;

class QiandaoSignInListener implements
		Response.Listener {

	QiandaoSignInListener(QiandaoHandler qiandaohandler, int flow) {
		owner = qiandaohandler;
		this.flow = flow;
	}

	public void handleSignInResponse(JSONObject jsonobject) {
		// This is posted first, so the shaking flag resets after 2 s even if parsing fails.
		owner.activity.signinHandler.postDelayed(new QiandaoDelayResetTask(
				QiandaoSignInListener.this), 2000L);
		try {
			// getString throws JSONException when a key is missing, which jumps straight to the
			// catch.
			owner.activity.signinResult = jsonobject
					.getString("result");
			owner.activity.signinMessage = jsonobject.getString("msg");
			owner.activity.progressDialog.dismiss();
			if (owner.activity.signinResult.equals("1")) {
				owner.activity.progressDialog.dismiss();
				Prefs.markSignedToday(owner.activity);
				SuccessToast.makeText(owner.activity, "恭喜您～成功签到,获得" + flow + "M流量",
						Toast.LENGTH_SHORT).show();
				owner.activity.signedToday = true;
				// For example, saved 10 and flow 3 store 13 in both UserInfo and Prefs.
				int saved = flow + UserInfo.getInstance().getSaved();
				UserInfo.getInstance().setSaved(saved);
				Prefs.setSaved(owner.activity, saved);
			} else {

				owner.activity.progressDialog.dismiss();
				NewToast.makeText(owner.activity,
						"对不起" + owner.activity.signinMessage, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	public void onResponse(Object obj) {
		// Volley passes the reply as an Object; the cast requires it to be a JSONObject.
		handleSignInResponse((JSONObject) obj);
	}

	final QiandaoHandler owner;
	private final int flow;
}
