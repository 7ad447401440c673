/*
 * Sends one play request to the server using the activity's current mode, cost and prize. It
 * builds a signed parameter string, creates new completion callback and request objects on the
 * activity, replacing any earlier ones, and passes the parameters to the play endpoint.
 */
package com.obnevan.activities;

import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.net.PlayComplete;
import com.bramerex.net.PlayRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

class PlayRequestTask implements Runnable {

	PlayRequestTask(PlayActivity2 activity) {
		this.activity = activity;
	}

	private String buildPlayParams(int requestMode, int cost, int exchange) {
		// This one millisecond timestamp goes into both the signed text and the parameters, so the
		// two always match.
		String timeStamp = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
		// sig = MD5(phoneNumber||channelId||timeStamp||key)
		String signText = UserInfo.getInstance().getUserPhoneNumber() + "||"
				+ DeviceInfo.getInstance().getChannelId() + "||" + timeStamp
				+ "||" + "YOUR_SIGN_KEY";

		// For example, type 1 yields phoneNumber=…&channelId=…&type=1&timeStamp=…&sig=… followed
		// by &cost=5&exchange=10&idb=….
		String params = "phoneNumber="
				+ UserInfo.getInstance().getUserPhoneNumber() + "&channelId="
				+ DeviceInfo.getInstance().getChannelId() + "&type="
				+ requestMode + "&timeStamp=" + timeStamp + "&sig="
				+ Md5Utils.md5Hex(signText);

		// type 1 also carries cost, exchange and idb
		if (requestMode == 1) {
			// Only mode 1 sends cost, exchange and idb; other modes ignore the last two arguments.
			params += "&cost=" + cost + "&exchange=" + exchange + "&idb="
					+ PlayGameInfo.getInstance().getIdb();
		}

		return params;
	}

	public void run() {
		String params;

		// lastFromValue is sent as cost and prizeValue as exchange.
		params = buildPlayParams(activity.requestMode, activity.lastFromValue, activity.prizeValue);

		// PlayComplete is given the activity's handler, and the request is built with that same
		// callback and mode.
		activity.completeCallback = new PlayComplete(activity.appContext,
				activity.handler);
		activity.request = new PlayRequest(
				activity.appContext, activity.completeCallback, activity.requestMode);

		activity.request.connection(activity.appContext,
				"https://app.flowservice.example/flow-api-safe/api/play", params);
	}

	final PlayActivity2 activity;
}
