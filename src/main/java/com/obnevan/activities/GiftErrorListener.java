/*
 * Runs when the gift request fails at the network level. It closes the progress dialog opened
 * before sending and shows a load-failure toast.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class GiftErrorListener implements Response.ErrorListener {
	final SendGiftClickListener owner;

	GiftErrorListener(SendGiftClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.activity.progressDialog.dismiss();

		NewToast.makeText(owner.activity, "加载失败", Toast.LENGTH_SHORT).show();

		// Clears the recipient state and inputs the same way the success path does, so the next
		// tap starts empty; recipientCount goes back to 1.
		owner.activity.selectedPhone = "";
		owner.activity.recipientNumbers = "";
		owner.activity.contactNumber = "";
		owner.activity.recipientCount = 1;
		owner.activity.phoneInput.setText(owner.activity.selectedPhone);
		owner.activity.numberLabel.setText(owner.activity.recipientNumbers);
		owner.activity.blessingInput.setText("");
	}
}
