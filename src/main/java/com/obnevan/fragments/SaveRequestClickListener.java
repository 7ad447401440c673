/*
 * Sends the save request once the user confirms in saveConfirmDialog. It shows fetchDialog and
 * builds a GET URL from the phone number, channel id, timestamp, amount, chosen cycle and rate. It
 * then adds an MD5 hex signature and queues the request on the shared Volley queue. The reply goes
 * to SaveResponseListener or SaveErrorListener, which reach the fragment through parentListener.
 */
package com.obnevan.fragments;

import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.VolleyManager;

import java.sql.Date;
import java.text.SimpleDateFormat;

class SaveRequestClickListener implements View.OnClickListener {
	final SaveClickListener parentListener;

	SaveRequestClickListener(SaveClickListener saveClickListener) {
		parentListener = saveClickListener;
	}
	@Override
	public void onClick(View view) {
		parentListener.fragment.fetchDialog.show();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// The pattern yields 17 digits, from the year down to the milliseconds. The same string
		// goes into both the timeStamp parameter and the signature, so the two always match.
		String timeStamp = dateFormat.format(new Date(System.currentTimeMillis()));
		// sig is the MD5 of phone||channel||timestamp||key
		String url = "http://app.flowservice.example/flow-api-safe/api/accessFlow?channelId=" + DeviceInfo.getInstance().getChannelId() + "&phoneNumber=" + parentListener.fragment.phoneNumber + "&timeStamp=" + timeStamp + "&type=1&saveFlow=" + parentListener.fragment.saveAmount + "&saveCycle=" + parentListener.fragment.options[parentListener.fragment.selectedIndex] + "&rate=" + parentListener.fragment.rate + "&sig=" + Md5Utils.md5HexUtf8(parentListener.fragment.phoneNumber + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");
		// With a null request body, Volley's JsonObjectRequest issues a GET.
		VolleyManager.getRequestQueue(parentListener.fragment.getActivity()).add(new JsonObjectRequest(url, null, new SaveResponseListener(this), new SaveErrorListener(this)));
	}
}
