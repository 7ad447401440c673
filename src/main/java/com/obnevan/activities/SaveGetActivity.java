/*
 * Lists a user's flow items split into not-due and due groups behind two tab buttons that share
 * one ListView and adapter. onCreate resolves the phone number, shows a loading dialog, then sends
 * a signed request of type 2 on a new Volley queue. SaveGetResponseListener and
 * SaveGetErrorListener receive the activity. Switching tabs only flips showNotDue and redraws the
 * adapter; the lists themselves are not touched. bindGetButton gives each row's button a
 * WithdrawConfirmListener that carries the row position, and onDestroy closes both dialogs.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.flowcloud.R;
import com.obnevan.model.PhoneInfo;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SaveGetActivity extends Activity implements View.OnClickListener {
	
	private Button notDueButton;
	private Button dueButton;
	private ListView listView;
	CustomProgressDialog loadingDialog;
	CustomProgressDialog withdrawDialog;
	
	String phoneNumber = "";
	SaveGetAdapter flowAdapter;
	/**
	 * Item lists for the two tabs; showNotDue records which tab is active and starts true,
	 * matching the pre-selected not-due button.
	 */
	List<PhoneInfo> notDueItems = new ArrayList<PhoneInfo>();
	List<PhoneInfo> dueItems = new ArrayList<PhoneInfo>();
	boolean showNotDue = true;
	String flowBankId = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_get);
		
		phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
		// Falls back to the persisted number when the in-memory user has none, whether null or
		// empty.
		if (phoneNumber == null || phoneNumber.equals(""))
			phoneNumber = Prefs.getPhoneNumber(SaveGetActivity.this);
		loadingDialog = LoginDialogs.createProgressDialog(SaveGetActivity.this);
		// Both dialogs are cancelable, so the back key can close them while a request is pending.
		loadingDialog.setCancelable(true);
		withdrawDialog = LoginDialogs.createProgressDialog(SaveGetActivity.this);
		withdrawDialog.setCancelable(true);
		// Shown before the request is queued, so it covers the whole wait for the response.
		loadingDialog.show();
		
		listView = (ListView) findViewById(R.id.save_frag_list);
		
		notDueButton = (Button) findViewById(R.id.save_get_weidaoqiliuliang);
		notDueButton.setSelected(true);
		notDueButton.setOnClickListener(this);
		dueButton = (Button) findViewById(R.id.save_get_daoqiliuliang);
		dueButton.setOnClickListener(this);
		
		flowAdapter = new SaveGetAdapter(SaveGetActivity.this);
		listView.setAdapter(flowAdapter);
		
		// Seventeen digits down to the millisecond: 4 for year, then 2 each for month, day, hour,
		// minute and second, then 3 for milliseconds.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
		int requestType = 2;
		// The same timeStamp goes into both the query and the signed text, and the signed text
		// joins phone number, channel id, timestamp and key with "||".
		final String requestUrl = "http://app.vendor.example/flow-api-safe/api/accessFlow"
				+ "?channelId=" + DeviceInfo.getInstance().getChannelId()
				+ "&phoneNumber=" + phoneNumber
				+ "&timeStamp=" + timeStamp
				+ "&type=" + requestType
				+ "&sig=" + Md5Utils.sign(phoneNumber + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");
		
		JsonObjectRequest request = new JsonObjectRequest(requestUrl, null, 
				new SaveGetResponseListener(this), new SaveGetErrorListener(this));
		// A new request queue is created here, while the other screens use the shared
		// VolleyManager queue.
		Volley.newRequestQueue(this).add(request);
	}
	
	
	/**
	 * view is a list row; position is handed to the listener so a click on that row's button knows
	 * its item.
	 */
	public void bindGetButton(View view, int position) {
		Button getbtn = (Button) view.findViewById(R.id.save_get_btn);
		getbtn.setOnClickListener(new WithdrawConfirmListener(SaveGetActivity.this, position));
	}
	
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) 
			finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_get_weidaoqiliuliang:
			dueButton.setSelected(false);
			notDueButton.setSelected(true);
			showNotDue = true;
			flowAdapter.notifyDataSetChanged();
			// The list content swaps when the tab changes, so it scrolls back to the top.
			listView.smoothScrollToPosition(0);
			break;
		case R.id.save_get_daoqiliuliang:
			notDueButton.setSelected(false);
			dueButton.setSelected(true);
			showNotDue = false;
			flowAdapter.notifyDataSetChanged();
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dialogs still showing are dismissed so none outlives the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (withdrawDialog != null && withdrawDialog.isShowing())
			withdrawDialog.dismiss();
	}
	
	
}
