/*
 * Collects a feedback text and a contact entry, checks them, then sends them from a background
 * thread while a progress dialog is shown. The result arrives as a message on the static mHandler,
 * and handleMessage closes the dialog and shows the message text as a toast. content and user are
 * written by the submit click on the main thread and read afterwards by feedbackThread.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.net.FeedbackComplete;
import com.bramerex.net.FeedbackRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.UtilityTools;

/**
 * 反馈界面:联系我们界面
 * 
 * 
 */
public class FeedbackActivity extends Activity implements Handler.Callback {

	private String TAG = "FeedbackActivity";

	private Button goBackButton, submitButton;
	EditText contentInput, contactInput;

	/**
	 * Public and static so that code outside this activity can post the submit result here; it is
	 * set in onCreate.
	 */
	public static Handler mHandler = null;
	Context mContext;

	// for network
	FeedbackComplete feedbackComplete = null;
	FeedbackRequest feedbackRequest = null;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		mContext = this.getApplicationContext();
		mHandler = new Handler(this);
		goBackButton = (Button) findViewById(R.id.go_back);
		submitButton = (Button) findViewById(R.id.feedback_ok);
		contentInput = (EditText) findViewById(R.id.feedback_content);
		contactInput = (EditText) findViewById(R.id.feedback_contact_number);

		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedbackActivity.this.finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Trimming means input made only of spaces counts as empty for the checks below.
				content = contentInput.getEditableText().toString().trim();
				user = contactInput.getEditableText().toString().trim();

				// Checks run in a fixed order (contact, then content, then network) and only the
				// first failure is reported; the network passes if either Wi-Fi or mobile data is
				// on.
				if (user.length() == 0) {
					Toast.makeText(mContext, "联系方式不能为空", Toast.LENGTH_LONG).show();
				} else if (content.length() == 0) {
					Toast.makeText(mContext, "用户建议不能为空", Toast.LENGTH_LONG).show();
				} else if ((!UtilityTools.getWifiStatus(mContext))
						&& (!UtilityTools.getGprsStatus(mContext))) {
					Toast.makeText(mContext, "未发现网络，请检查后再试！", Toast.LENGTH_LONG).show();
				} else {
					// The dialog is shown before the thread starts so that handleMessage always
					// has a dialog to close.
					showProgressDialog();
					new Thread(feedbackThread).start();
				}

			}
		});
	}

	/**
	 * Filled by the submit click just before feedbackThread starts; the runnable reads them on the
	 * worker thread.
	 */
	String content = "";
	String user = "";

	/**
	 * 
	 * 传递参数：content,user
	 */
	Runnable feedbackThread = new Runnable() {

		@Override
		public void run() {

			String user_data = DataFactory.getPostDataForFeedback(content,
					user);
			feedbackComplete = new FeedbackComplete(mContext);
			feedbackRequest = new FeedbackRequest(mContext, feedbackComplete);
			String url = "http://api.service.example/flow-api/api/feedback";

			feedbackRequest.connection(mContext, url, user_data);
		}

	};

	/**
	 * A touch outside the dialog does not close it, but the back key still can, since the dialog
	 * stays cancelable.
	 */
	final void showProgressDialog() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交反馈信息，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

	}

	@Override
	public boolean handleMessage(Message msg) {

		// The dialog is dismissed only while it is showing and the reference is then cleared, so a
		// second message finds nothing left to close.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		// Every message is treated as a result: msg.obj must be a String, and it is shown to the
		// user as is.
		Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
		return false;
	}

}
