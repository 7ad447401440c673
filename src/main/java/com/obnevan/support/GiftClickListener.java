/*
 * Handles taps on the gift dialog built by LoginDialogs.showGiftDialog, where all seven views
 * share one instance of this listener. The close view drops the head gift from the shared list and
 * reopens the dialog for the next gift. Any other view sends a signed claim request for the
 * current gift through Volley and opens GiftDetailActivity at once. RewardClaimListener or
 * RewardClaimErrorListener gets the claim result, along with the same views, list, activity and
 * dialog.
 */
package com.obnevan.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.activities.GiftDetailActivity;
import com.obnevan.flowcloud.R;
import com.obnevan.model.GiftInfo;
import com.obnevan.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

class GiftClickListener implements View.OnClickListener {
	private final ImageView close;
	private final ImageView get;
	private final ImageView bg;
	private final TextView flowText;
	private final TextView centerText;
	private final TextView txtText;
	private final TextView txtText2;
	private final LinkedList gifts;
	private final Activity activity;
	private final Dialog dialog;
	private final GiftInfo giftInfo;

	GiftClickListener(ImageView close, ImageView get, ImageView bg,
			TextView flowText, TextView centerText, TextView txtText,
			TextView txtText2, LinkedList gifts, Activity activity,
			Dialog dialog, GiftInfo giftInfo) {
		this.close = close;
		this.get = get;
		this.bg = bg;
		this.flowText = flowText;
		this.centerText = centerText;
		this.txtText = txtText;
		this.txtText2 = txtText2;
		this.gifts = gifts;
		this.activity = activity;
		this.dialog = dialog;
		this.giftInfo= giftInfo;
	}

	/**
	 * Builds the claim URL from the user's phone number, channel, flow, sender number, giftId and
	 * a timestamp, then queues it; the call returns before any response arrives.
	 */
	private void requestGift() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmssSSS");
		// The 17-digit stamp runs down to milliseconds and is used both as a query value and
		// inside the signature, so both must use this same string.
		String timeStamp = simpleDateFormat.format(new Date());
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://service.example/flow-api-safe/api/");
		urlBuffer.append("give");
		/** 手机号码 */
		urlBuffer.append("?phoneNumber="
				+ UserInfo.getInstance().getUserPhoneNumber());
		/** 电子市场渠道号 */
		urlBuffer.append("&channelId="
				+ DeviceInfo.getInstance().getChannelId());
		/** 接口版本号 */
		urlBuffer.append("&type=" + "7");
		urlBuffer.append("&flow=" + giftInfo.getFlow());
		/** 领取礼物特有 发送方电话号码 */
		urlBuffer.append("&fromNumber=" + giftInfo.getFromNumber());
		/** 礼物id */
		urlBuffer.append("&giftId=" + giftInfo.getGiftId());
		/** 时间戳，yyyyMMddHHmmssSSS */
		urlBuffer.append("&timeStamp=" + timeStamp);
		/**
		 * 第三方接入签名
		 * signature=md5(phoneNumber+"||"+channelId+"||"+timeStamp+"||"+key)
		 */
		String signature = Md5Utils.md5Hex(UserInfo.getInstance().getUserPhoneNumber()
				+ "||" + DeviceInfo.getInstance().getChannelId() + "||"
				+ timeStamp + "||" + "YOUR_API_KEY");
		// The signature covers only the phone number, channel id, timestamp and key; flow,
		// fromNumber and giftId are sent unsigned.
		urlBuffer.append("&sig=" + signature);
		Log.v("MCX",urlBuffer.toString());
		// Success and failure handlers get this listener and every dialog view, so they can act on
		// the dialog after the request finishes.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				urlBuffer.toString(), null, new RewardClaimListener(this, giftInfo, activity, gifts, dialog, close,
				get, bg, flowText, centerText, txtText, txtText2), new RewardClaimErrorListener(this, close, get, bg, flowText,
				centerText, txtText, txtText2, activity));
		VolleyManager.getRequestQueue(activity).add(jsonObjectRequest);
	}

	@Override
	public void onClick(View v) {
		// Every view is made unclickable before the request is sent, so a second tap can't send
		// another claim or pop the list twice while this dialog is up.
		close.setClickable(false);
		get.setClickable(false);
		bg.setClickable(false);
		flowText.setClickable(false);
		centerText.setClickable(false);
		txtText.setClickable(false);
		txtText2.setClickable(false);

		switch (v.getId()) {
			case R.id.gift_close :
				// The head of the list is the gift this dialog shows. Removing it and calling
				// showGiftDialog shows the next gift: with 3 gifts, 2 remain and the dialog_gift2
				// layout is used. With 1 gift, the list empties and no new dialog appears.
				gifts.remove(0);
				LoginDialogs.showGiftDialog(activity,gifts);
				dialog.dismiss();
				break;

			case R.id.gift_bg:
			case R.id.gift_get:
			// The background, flow text and caption views also land here, so a tap anywhere but
			// close claims the gift.
			default:
				// 发送领取请求
				requestGift();
				// The detail screen opens right away with the gift's nickname, content and int
				// flow, without waiting for the claim result.
				Intent intent = new Intent(activity,GiftDetailActivity.class);
				intent.putExtra("NICKNAME", giftInfo.getNickname());
				intent.putExtra("CONTENT", giftInfo.getContent());
				intent.putExtra("FLOW", giftInfo.getFlow());
				activity.startActivity(intent);
				break;
		}
	}
}
