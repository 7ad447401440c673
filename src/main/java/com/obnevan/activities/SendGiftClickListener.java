/*
 * Handles a tap on the send-gift control in SongActivity and picks one of two paths using
 * amountEditable. The editable path builds a signed gift request from the typed amount and
 * recipients. It sends that request with Volley, and GiftResponseListener or GiftErrorListener
 * handle the reply. The other path sends no request: it checks activeFlow against 10 M per number,
 * starts ServiceB with the numbers and note, and shows a notice dialog. Both paths share the
 * activity's recipient fields and dialogs with the listeners they create, and they clear those
 * fields once a path finishes.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.flowcloud.R;
import com.obnevan.sevices.ServiceB;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.views.NewToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

class SendGiftClickListener implements View.OnClickListener {
	final SongActivity activity;

	SendGiftClickListener(SongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// True selects the server gift with a user-chosen amount; false selects the fixed 10 M per
		// number path further down.
		if (activity.amountEditable) {
			// handle the gift via server
			activity.giftNote = activity.blessingInput.getText().toString();
			// An empty blessing is replaced by a default greeting, so the request always carries
			// content.
			if (activity.giftNote == null || activity.giftNote.length() <= 0) {
				activity.giftNote = "　　Dear,山长水远，挡不住祝福的短信，几句话语，难抒我心中思念。希望我的祝福像一叶扁舟，载你乘风破浪，到达成功的彼岸！";
			}

			// 准备接收流量的用户
			String[] phoneNos = activity.phoneInput.getText().toString().split(",");
			phoneNos = activity.uniqueSorted(phoneNos);

			activity.recipientNumbers = "";
			// Keeps entries that pass isValidPhone and differ from the user's own number, then
			// strips non-digits. Each kept number gets a leading "|". Example:
			// "13800000000,13900000000" with userPhone 13900000000 yields "|13800000000". The
			// own-number test uses the raw entry, before stripping.
			for (int i = 0; i < phoneNos.length; i++) {
				if (SongActivity.isValidPhone(phoneNos[i])) {
					if (!phoneNos[i].equals(activity.userPhone)) {
						// 防止用户输入的号码被认为是非法
						phoneNos[i] = Pattern.compile("[^0-9]").matcher(phoneNos[i]).replaceAll("").trim();
						activity.recipientNumbers += "|" + phoneNos[i];
					}
				}
			}

			activity.recipientCount = phoneNos.length;

			// Falls back to 5 when the field is empty. The check below then stops empty input with
			// a toast, so the fallback is never sent from this path.
			activity.defaultAmount = 5;
			if (activity.moneyInput.getText().toString() != null && activity.moneyInput.getText().toString().length() > 0) {
				activity.defaultAmount = Integer.parseInt(activity.moneyInput.getText().toString());
			} else {
				activity.defaultAmount = 5;
			}

			if (activity.moneyInput.getText().toString() != null && activity.moneyInput.getText().toString().length() > 0) {
				if (activity.recipientNumbers != null && activity.recipientNumbers.length() > 0) {

					// A zero amount is refused before any quota check or request.
					if (activity.defaultAmount == 0) {
						NewToast.makeText(activity, "您不能送0M，最小1M", Toast.LENGTH_SHORT).show();
						return;
					}

					// The quota must cover the amount for every recipient. For example, 5 M to 3
					// numbers needs availableFlow of at least 15.
					if (activity.availableFlow >= activity.defaultAmount * activity.recipientCount) {
						activity.progressDialog.show();

						// Drops the leading "|" the loop put before the first number, leaving
						// "a|b".
						activity.recipientNumbers = activity.recipientNumbers.substring(1, activity.recipientNumbers.length());

						// One millisecond timestamp goes into both the timeStamp parameter and the
						// signature, so both must use this same value.
						String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));

						// toUsers and content are URL-encoded as UTF-8, so the "|" separators and
						// the greeting text travel safely in the query.
						try {
							// sig is the MD5 of phone||channel||timestamp||client secret
							activity.listUrl = "http://app.giftservice.example/flow-api-safe/api/gift?channelId=" + DeviceInfo.getInstance().getChannelId() + "&phoneNumber=" + activity.userPhone + "&timeStamp=" + timeStamp + "&type=1" + "&sig=" + Md5Utils.md5HexUtf8(activity.userPhone + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "YOUR_CLIENT_SECRET") + "&flow=" + activity.defaultAmount + "&toUsers=" + URLEncoder.encode(activity.recipientNumbers, "utf-8") + "&content=" + URLEncoder.encode(activity.giftNote, "utf-8")
									+ "&backId=1";
						} catch (UnsupportedEncodingException ex) {
							ex.printStackTrace();
						}

						// GiftResponseListener reads defaultAmount, recipientCount and
						// recipientNumbers from the activity when the reply arrives, so those
						// fields must not change in between.
						RequestQueue queue = Volley.newRequestQueue(activity);
						JsonObjectRequest request = new JsonObjectRequest(activity.listUrl, null, new GiftResponseListener(this), new GiftErrorListener(this));
						queue.add(request);
					} else {
						// Not enough flow: shows waitDialog with a top-up button and a dismiss
						// button, and sends no request.
						activity.waitDialog = new Dialog(activity, R.style.dialog);
						activity.waitDialog.setContentView(R.layout.alert_dialog_item);
						Button okBtn = (Button) activity.waitDialog.findViewById(R.id.alert_dialog_item_ok);
						Button noBtn = (Button) activity.waitDialog.findViewById(R.id.alert_dialog_item_no);
						TextView alertTxt = (TextView) activity.waitDialog.findViewById(R.id.alert_dialog_item_txt);
						alertTxt.setText("您的流量不够了吖～");
						okBtn.setText("去充值！");
						noBtn.setText("那算了");
						activity.waitDialog.show();

						okBtn.setOnClickListener(new GiftTopupClickListener(this));
						noBtn.setOnClickListener(new DismissClickListener(this));

						// Clears the recipient state and inputs so the next attempt starts empty.
						activity.selectedPhone = "";
						activity.recipientNumbers = "";
						activity.contactNumber = "";
						activity.recipientCount = 1;
						activity.phoneInput.setText(activity.selectedPhone);
						activity.numberLabel.setText(activity.recipientNumbers);
						activity.blessingInput.setText("");
					}
				} else {
					NewToast.makeText(activity, "您输入的电话号码错误，多个号码要用“,”分割开哟,也可以直接从通讯录中选择", Toast.LENGTH_SHORT).show();
				}
			} else {
				NewToast.makeText(activity, "您还没有输入赠送流量", Toast.LENGTH_SHORT).show();
			}

		} else {
			activity.giftNote = activity.blessingInput.getText().toString();
			if (activity.giftNote == null || activity.giftNote.length() <= 0) {
				activity.giftNote = "Dear,山长水远，挡不住祝福的短信，几句话语，难抒我心中思念。希望我的祝福像一叶扁舟，载你乘风破浪，到达成功的彼岸！";
			}

			// 准备接收流量的用户
			String[] phoneNos = activity.phoneInput.getText().toString().split(",");
			phoneNos = activity.uniqueSorted(phoneNos);

			activity.recipientNumbers = "";
			for (int i = 0; i < phoneNos.length; i++) {
				if (SongActivity.isValidPhone(phoneNos[i])) {
					if (!phoneNos[i].equals(activity.userPhone)) {
						// 防止用户输入的号码被认为是非法
						phoneNos[i] = Pattern.compile("[^0-9]").matcher(phoneNos[i]).replaceAll("").trim();
						activity.recipientNumbers += "|" + phoneNos[i];
					}
				}
			}

			activity.recipientCount = phoneNos.length;

			if (activity.recipientNumbers != null && activity.recipientNumbers.length() > 0) {

				// activeFlow is a string parsed on each tap, and each number costs 10 M. For
				// example, 3 numbers need at least 30.
				if (Integer.parseInt(activity.activeFlow) >= activity.recipientCount * 10) {
					activity.progressDialog.show();

					// Drops the leading "|" so ServiceB gets "a|b".
					activity.recipientNumbers = activity.recipientNumbers.substring(1, activity.recipientNumbers.length());

					// Start background service for the phone numbers
					Intent backIntent = new Intent(activity, ServiceB.class);
					backIntent.putExtra("Phonenos", activity.recipientNumbers);
					backIntent.putExtra("SongEditZhufuyuTXT", activity.giftNote);
					activity.startService(backIntent);

					// show the saved flow minus 10M per phone
					activity.availableFlowView.setText("可用流量：" + (Integer.parseInt(activity.activeFlow) - activity.recipientCount * 10) + "M");

					// No request is made on this path, so the progress dialog is closed right
					// after it was shown.
					activity.progressDialog.dismiss();
					activity.confirmDialog = new Dialog(activity, R.style.dialog);
					activity.confirmDialog.setContentView(R.layout.alert_dialog_item);
					Button shareBtn = (Button) activity.confirmDialog.findViewById(R.id.alert_dialog_item_ok);
					Button cancelBtn = (Button) activity.confirmDialog.findViewById(R.id.alert_dialog_item_no);
					TextView alertTxt = (TextView) activity.confirmDialog.findViewById(R.id.alert_dialog_item_txt);
					alertTxt.setText("新注册用户活动期间内，只能赠送给非注册用户10M流量，系统稍后返还未送出流量～");
					shareBtn.setText("分享");
					cancelBtn.setText("继续赠送");
					activity.confirmDialog.show();

					shareBtn.setOnClickListener(new ShareDialogClickListener(this));

					cancelBtn.setOnClickListener(new CancelDialogClickListener(this));

					activity.selectedPhone = "";
					activity.recipientNumbers = "";
					activity.contactNumber = "";
					activity.recipientCount = 0;
					activity.phoneInput.setText(activity.selectedPhone);
					activity.numberLabel.setText(activity.recipientNumbers);
					activity.blessingInput.setText("");

				} else {
					activity.waitDialog = new Dialog(activity, R.style.dialog);
					activity.waitDialog.setContentView(R.layout.alert_dialog_item);
					Button okBtn = (Button) activity.waitDialog.findViewById(R.id.alert_dialog_item_ok);
					Button noBtn = (Button) activity.waitDialog.findViewById(R.id.alert_dialog_item_no);
					TextView alertTxt = (TextView) activity.waitDialog.findViewById(R.id.alert_dialog_item_txt);
					alertTxt.setText("您的流量不够了吖～");
					okBtn.setText("去充值！");
					noBtn.setText("那算了");
					activity.waitDialog.show();

					okBtn.setOnClickListener(new TopupDialogClickListener(this));
					noBtn.setOnClickListener(new DismissDialogClickListener(this));

					activity.selectedPhone = "";
					activity.recipientNumbers = "";
					activity.contactNumber = "";
					activity.recipientCount = 1;
					activity.phoneInput.setText(activity.selectedPhone);
					activity.numberLabel.setText(activity.recipientNumbers);
					activity.blessingInput.setText("");
				}
			} else {
				// Reached when no entry survived the filter, whether from bad format or because
				// only the user's own number was given.
				NewToast.makeText(activity, "您输入的电话号码错误，多个号码要用“,”分割开哟,也可以直接从通讯录选择", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
