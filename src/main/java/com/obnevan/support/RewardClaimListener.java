/*
 * Success path of a gift claim request: on result 1 it credits the gift's flow, stores the new
 * balance, drops the gift from the shared list and reopens the gift dialog with what is left; any
 * other result shows the server's msg and makes the dialog views clickable again.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.GiftInfo;
import com.obnevan.model.UserInfo;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 领取礼物的返回处理
 */
class RewardClaimListener implements Response.Listener<JSONObject> {
	private final GiftInfo giftInfo;
	private final Activity activity;
	private final LinkedList gifts;
	private final Dialog dialog;
	private final ImageView close;
	private final ImageView get;
	private final ImageView bg;
	private final TextView flowText;
	private final TextView centerText;
	private final TextView txtText;
	private final TextView txtText2;

	RewardClaimListener(GiftClickListener owner, GiftInfo giftInfo, Activity activity,
			LinkedList gifts, Dialog dialog, ImageView close, ImageView get,
			ImageView bg, TextView flowText, TextView centerText,
			TextView txtText, TextView txtText2) {
		this.giftInfo = giftInfo;
		this.activity = activity;
		this.gifts = gifts;
		this.dialog = dialog;
		this.close = close;
		this.get = get;
		this.bg = bg;
		this.flowText = flowText;
		this.centerText = centerText;
		this.txtText = txtText;
		this.txtText2 = txtText2;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getString("result").equals("1")) {
				UserInfo.getInstance().addSaved(giftInfo.getFlow());
				// Runs after addSaved so the stored value is the new total, e.g. 80 saved and a 20
				// M gift stores 100.
				Prefs.setSaved(activity, UserInfo.getInstance().getSaved());
				// Changes the caller's list itself, so showGiftDialog gets only the gifts still
				// unclaimed.
				gifts.remove(giftInfo);
				dialog.dismiss();
				LoginDialogs.showGiftDialog(activity, gifts);
			} else {
				NewToast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
				close.setClickable(true);
				get.setClickable(true);
				bg.setClickable(true);
				flowText.setClickable(true);
				centerText.setClickable(true);
				txtText.setClickable(true);
				txtText2.setClickable(true);
			}
		} catch (JSONException e) {
			// A reply without result, or a failure without msg, ends here with only a stack trace;
			// the steps after the failing call do not run.
			e.printStackTrace();
		}
	}
}
