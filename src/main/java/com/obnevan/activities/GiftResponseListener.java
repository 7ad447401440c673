/*
 * Handles the server's reply to the gift request that SendGiftClickListener sends, reaching the
 * activity through that owner. On result "1" it closes the progress dialog and shows a success
 * dialog whose buttons lead to sharing or to another gift. It then reloads the flow list, deducts
 * the gift from the cached quota, and hands the recipients to ServiceA. Any other result shows a
 * failure toast. Both branches clear the recipient fields and inputs.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.flowcloud.R;
import com.obnevan.sevices.ServiceA;
import com.obnevan.support.Prefs;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

class GiftResponseListener implements Response.Listener<JSONObject> {
	final SendGiftClickListener owner;

	GiftResponseListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	public void handleGiftResult(JSONObject jsonObject) {
		try {
			String result = jsonObject.getString("result");

			if (result.equals("1")) {
				owner.activity.progressDialog.dismiss();
				// Puts the amount field back to 5, the same default SendGiftClickListener uses
				// when the field is empty.
				owner.activity.moneyInput.setText("5");

				owner.activity.confirmDialog = new Dialog(owner.activity, R.style.dialog);
				owner.activity.confirmDialog.setContentView(R.layout.alert_dialog_item);
				Button shareBtn = (Button) owner.activity.confirmDialog.findViewById(R.id.alert_dialog_item_ok);
				Button cancelBtn = (Button) owner.activity.confirmDialog.findViewById(R.id.alert_dialog_item_no);
				TextView alertTxt = (TextView) owner.activity.confirmDialog.findViewById(R.id.alert_dialog_item_txt);
				alertTxt.setText("您的心意对方已经收到了～");
				shareBtn.setText("分享");
				cancelBtn.setText("继续赠送");

				owner.activity.confirmDialog.show();

				// ShareClickListener and CancelClickListener look the dialog up again through
				// owner.owner.activity.confirmDialog, so that field must still hold this dialog
				// when they are clicked.
				shareBtn.setOnClickListener(new ShareClickListener(this));

				cancelBtn.setOnClickListener(new CancelClickListener(this));

				owner.activity.loadFlowList();
				// update the user quota
				int saved = UserInfo.getInstance().getSaved();
				UserInfo.getInstance().setSaved(saved - owner.activity.defaultAmount * owner.activity.recipientCount);
				Prefs.setSaved(owner.activity, saved - owner.activity.defaultAmount * owner.activity.recipientCount);

				// Start background service for the phone numbers
				Intent backIntent = new Intent(owner.activity, ServiceA.class);
				// recipientNumbers is still the pipe-joined list at this point; it must be read
				// before the reset below clears it.
				backIntent.putExtra("Phonenos", owner.activity.recipientNumbers);
				owner.activity.startService(backIntent);

				owner.activity.selectedPhone = "";
				owner.activity.recipientNumbers = "";
				owner.activity.contactNumber = "";
				owner.activity.recipientCount = 1;
				owner.activity.phoneInput.setText(owner.activity.selectedPhone);
				owner.activity.numberLabel.setText(owner.activity.recipientNumbers);
				owner.activity.blessingInput.setText("");
			} else {
				owner.activity.progressDialog.dismiss();
				NewToast.makeText(owner.activity, "您的心意没有送出去QAQ请再试一次", Toast.LENGTH_SHORT).show();

				owner.activity.selectedPhone = "";
				owner.activity.recipientNumbers = "";
				owner.activity.contactNumber = "";
				owner.activity.recipientCount = 1;
				owner.activity.phoneInput.setText(owner.activity.selectedPhone);
				owner.activity.numberLabel.setText(owner.activity.recipientNumbers);
				owner.activity.blessingInput.setText("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		handleGiftResult(response);
	}
}
