/*
 * Feedback form with a body field and a contact field; the contact field is prefilled with the
 * signed-in user's phone number. Submission is handled by FeedbackSubmitListener, which is given
 * this activity and so reaches its fields and progressDialog. The dialog is dismissed in onDestroy
 * so a showing dialog does not outlive its window.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.views.CustomProgressDialog;

public class FeedbackActivity extends Activity {

	EditText bodyEdit;
	EditText contactEdit;
	CustomProgressDialog progressDialog;
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		Button postButton = (Button) findViewById(R.id.feedback_btn_post);
		bodyEdit = (EditText) findViewById(R.id.feedback_edit_body);
		contactEdit = (EditText) findViewById(R.id.feedback_edit_contact);

		// Only prefills the field; the user can overwrite it before posting.
		contactEdit.setText(UserInfo.getInstance().getUserPhoneNumber());

		progressDialog = LoginDialogs.createProgressDialog(this);

		postButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
