/*
 * Settings screen that sends each menu row to another activity, shows a shared confirmation dialog
 * for leaving the account, and starts an update check on a background thread. onCreate publishes a
 * new Handler on the static handler field. handleMessage, run on the main thread, closes the
 * progress dialog opened by the update click and shows a toast for a failed check. onResume
 * reloads the user info through UtilityTools each time the screen comes back. An update check
 * starts only when no APK is ready, a mobile or Wi-Fi connection is reported, and no APK update
 * task is running.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.SystemThread;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.ErrorCode;
import com.bramerex.net.CheckUpdateComplete;
import com.bramerex.net.CheckUpdateRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

public class SettingActivity extends Activity implements Handler.Callback,View.OnClickListener{

	String TAG = "SettingActivity";
	Context mContext;
	private View feedbackView;
	private View aboutView;
	private View exitView;
	private View helpView;
	/**
	 * Reassigned on every onCreate, so it refers to the Handler of the latest instance; messages
	 * sent to it reach handleMessage below.
	 */
	public static Handler handler = null;
	private View changePwdView;
	private View remindView;
	private View updateView;
	public static boolean checkUpdateEnable = true;
	private TextView curVersionText;
	CheckUpdateComplete checkUpdateComplete = null;
	CheckUpdateRequest checkUpdateRequest = null;
	private ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_flow_login);
		mContext = getApplicationContext();
		handler = new Handler(this);
		initViews();
	}

	@Override
	protected void onResume() {
		UtilityTools.getUserInfo(mContext);
		super.onResume();
	}

	private void initViews(){
		curVersionText = (TextView)findViewById(R.id.cur_version_text);
		changePwdView = findViewById(R.id.change_passwd);
		remindView = findViewById(R.id.remind_view);
		helpView = findViewById(R.id.bz);
		feedbackView = findViewById(R.id.FK);
		updateView = findViewById(R.id.JCGX);
		aboutView = findViewById(R.id.GY);
		exitView = findViewById(R.id.exit);
		
		exitView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		remindView.setOnClickListener(this);
		changePwdView.setOnClickListener(this);
		
		// Label is built as v<name>-<code>-<channel>; for example, name 2.1, code 15 and channel 7
		// give v2.1-15-7.
		curVersionText.setText("v"+DeviceInfo.getInstance().getVerName()+"-"
								+DeviceInfo.getInstance().getVerCode()+"-"
								+DeviceInfo.getInstance().getChannelId());
	}
	
	// dialog types: 144 = new version, 145 = current version, 146 = quit current account
	private void showCustomDialog(final int dialogType){
		// This placeholder text stays if dialogType matches none of the three cases.
		String msg = "对话框内容";
		final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).create();
		switch(dialogType){
		case GlobalData.DIALOG_UPDATE:
			msg = "发现新版本，是否立即更新？";
			break;
		case GlobalData.DIALOG_NO_UPDATE:
			msg = "当前已是最新版本";
			break;
		case GlobalData.DIALOG_EXIT:
			msg = "确定要退出当前帐户吗？";
			break;
		}
		
		// Not cancelable, so only the two buttons in the custom layout can close it.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is installed on the dialog's window after show(), and the views below
		// are looked up in that window, so this order must stay.
		window.setContentView(R.layout.activity_introduction);
		
		TextView contentText = (TextView)window.findViewById(R.id.dl_msg_change_password);
		Button cancelButton = (Button)window.findViewById(R.id.bt1);
		Button confirmButton = (Button)window.findViewById(R.id.bt2);
		
		contentText.setText(msg);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only DIALOG_EXIT has a confirm action: it opens LoginActivity and finishes this
				// screen. For the two update dialogs, confirm only dismisses.
				dialog.dismiss();
				switch(dialogType){
				case GlobalData.DIALOG_EXIT:
					Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
					startActivity(intent);
					SettingActivity.this.finish();
					break;	
				}
			}
		});
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Any incoming message closes the progress dialog first, so every result ends the wait;
		// only CHECK_UPDATE_FAIL also shows a toast, and it casts msg.obj to String for the text.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
		switch(msg.what){
		case ErrorCode.CHECK_UPDATE_FAIL:
			Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		// Back is handed to UtilityTools.onBackPressedAgain and super is not called, so whether
		// the screen closes depends on that helper.
		UtilityTools.onBackPressedAgain(this);
		GLog.i(TAG, "onBackPressed");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_passwd:
			Intent intent = new Intent(this,ResetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.remind_view:
			Intent startMein = new Intent(this,RemindActivity.class);
			startActivity(startMein);
			break;
		case R.id.bz:
			Intent gohelpIntent = new Intent(this,HelpActivity.class);
			startActivity(gohelpIntent);
			break;
		case R.id.FK:
			Intent startFeedOfBack = new Intent(this,FeedbackActivity.class);
			startActivity(startFeedOfBack);
			break;
		case R.id.exit:
			showCustomDialog(GlobalData.DIALOG_EXIT);
			break;
		case R.id.JCGX:
			// When an APK is already ready, this click does nothing.
			if(!UtilityTools.checkApkIsReady(mContext)){
				if(UtilityTools.getGprsStatus(mContext)||UtilityTools.getWifiStatus(mContext)){

					// Prevents a second check while an APK update task runs; the progress dialog
					// is shown only when a check thread is actually started.
					if(SystemThread.updateApkTaskRunning == false) {
						new Thread(checkUpdateThread).start();
						showProgressDialog();
					}else{
						Toast.makeText(mContext, "下载任务正在进行中，请耐心等待！", Toast.LENGTH_LONG).show();
					}
						
				}else{
					Toast.makeText(mContext, "网络不通，请检查网络设置！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.GY:
			Intent startIntro = new Intent(this,AboutActivity.class);
			startActivity(startIntro);
			break;
		}
	}

	
	/**
	 * Runs off the main thread: it builds the post body, creates a completion object and a request
	 * from the application context, then opens the connection.
	 */
	Runnable checkUpdateThread = new Runnable() {
		@Override
		public void run() {
			String postData = DataFactory.getPostDataForUpdate();
			GLog.i(TAG, "checkUpateThread postData = "+postData);
			checkUpdateComplete = new CheckUpdateComplete(mContext);
			checkUpdateRequest = new CheckUpdateRequest(mContext, checkUpdateComplete);
			checkUpdateRequest.connection(mContext, "http://app.flowservice.example/flow-api/api/update", postData);
		}
	};
	
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在检查更新，请稍候...");
		// Touches outside do not close it; the field is cleared again in handleMessage.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
