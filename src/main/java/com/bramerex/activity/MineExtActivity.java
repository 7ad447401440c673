/*
 * Shows the signed-in user's earned, remaining and exchanged amounts with an HTML-colored tip
 * saying whether the remaining amount reaches the first exchange product's cost, and plays a frame
 * animation while the screen is visible. onResume reloads user info, rebuilds the views, runs the
 * update check once per instance on a worker thread and starts the animation; onPause stops it.
 * Returning from the exchange list with RESULT_FIRST_USER refreshes user info on a worker thread
 * given mHandler. Every message that reaches handleMessage rebuilds the views.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.data.OrderItem;
import com.bramerex.data.UserInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.io.File;

public class MineExtActivity extends Activity implements Handler.Callback,
		View.OnClickListener {
	private String TAG = "MineExtActivity";

	private TextView userNumber;
	private TextView leftText;
	private TextView exchangeText;

	private View changeFlowItem;
	private View changeListItem;
	private View earnListItem;

	private TextView earnText;

	private TextView flowTip;

	private ImageView laba;
	
	Context mContext;

	private int exchanged;
	private int saved;
	private int earned;
	private int flow;

	/**
	 * Static and reassigned in every onCreate, so it refers to the newest instance; the refresh
	 * thread hands it to getUserInfoRequest.
	 */
	public static Handler mHandler;


	private boolean first = true;

	/**
	 * Public static, but no shown code in this class reads or resets it.
	 */
	public static boolean fromTabFlag = false;

	/**
	 * Redrawing means re-running initViews, which looks up the views, sets listeners and rewrites
	 * all texts again.
	 */
	private void drawView() {
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_flow);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		
		GLog.i(TAG, "onCreate");
	}

	@Override
	protected void onDestroy() {
		GlobalData.levelSave = -1;
		
		GLog.i(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		GLog.i(TAG, "onResume");
		super.onResume();

		UtilityTools.getUserInfo(mContext);

		// Done on every resume rather than in onCreate so the figures and tip match the UserInfo
		// just loaded.
		initViews();
		
		if (first) {
			first = false;
			new Thread(checkUpdateThread).start();
		}
		
		// Paired with stopFrame in onPause so the animation runs only while the screen is in
		// front.
		startFrame();
	}

	@Override
	protected void onPause() {
		GLog.i(TAG, "onPause");
		stopFrame();
		super.onPause();
	}
	
	private void initViews() {
		userNumber = (TextView) findViewById(R.id.user_number);
		earnText = (TextView) findViewById(R.id.earned_cost_text);
		exchangeText = (TextView) findViewById(R.id.exchanged_cost_text);
		leftText = (TextView) findViewById(R.id.left_cost_text);
		laba = (ImageView) findViewById(R.id.labbtn);
		flowTip = (TextView) findViewById(R.id.tip_text);
		changeFlowItem = findViewById(R.id.change_flow);
		changeListItem = findViewById(R.id.convert_list);
		earnListItem = findViewById(R.id.top_exchange_list);

		earnListItem.setOnClickListener(this);
		changeListItem.setOnClickListener(this);
		changeFlowItem.setOnClickListener(this);
		
		userNumber.setText(UserInfo.getInstance().getUser());

		
		
		exchanged = UserInfo.getInstance().getExchanged();
		saved = UserInfo.getInstance().getSaved();
		earned = UserInfo.getInstance().getEarned();
		if(LoginProductExchange.getList(mContext).size() == 0) {
			flow = 50;
		}else {
			flow = ((OrderItem) LoginProductExchange.getList(mContext).get(0)).getCostFlow();
		}
		GlobalData.STEP_FLOW = (flow - GlobalData.BASE_FLOW) / 3f;
		earnText.setText("" + earned);
		leftText.setText("" + saved);
		exchangeText.setText("" + exchanged);
		
		// Reaching the cost exactly counts as enough; otherwise, e.g. flow 50 and saved 35, the
		// tip shows the 15 M still missing in red.
		if(saved >= flow){
			StringBuilder sb = new StringBuilder();
			sb.append("<font color='#816011'>您已达到兑换标准，可以去</font>");
			sb.append("<font color='red'>兑换流量</font>");
			sb.append("<font color='#816011'>了！ </font>");
			sb.append("<font color='#816011'>买流量还送流量哦~</font>");
			Spanned spanned = Html.fromHtml(sb.toString());
			flowTip.setText(spanned);
		}else {
			StringBuilder sb = new StringBuilder();
			int differ = flow - saved;
			sb.append("<font color='#816011'>您还差</font>");
			sb.append("<font color='red'>").append(differ).append("</font>");
			sb.append("<font color='#816011'>M就可以兑换流量了，快去</font>");
			sb.append("<font color='red'>赚流量 </font>");
			sb.append("<font color='#816011'>吧！ </font>");
			sb.append("<font color='#816011'>买流量还送流量哦~</font>");
			Spanned spanned = Html.fromHtml(sb.toString());
			flowTip.setText(spanned);
		}
	}

	/**
	 * Maps levels 0 to 3 to four string resources; any other level leaves the tip text unchanged.
	 */
	private void setFlowTipText(int level) {
		switch (level) {
		case 0:
			flowTip.setText(getString(R.string.flow_tip_1));
			break;
		case 1:
			flowTip.setText(getString(R.string.flow_tip_2));
			break;
		case 2:
			flowTip.setText(getString(R.string.flow_tip_3));
			break;
		case 3:
			flowTip.setText(getString(R.string.flow_tip_4));
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ErrorCode.GET_USER_SUCCESS:
			// Resets PlayActivity.playCost only on success; failure and every other message still
			// fall through to the redraw below.
			PlayActivity.playCost = 0;
			break;
		default:
			break;
		}
		drawView();
		return false;
	}

	@Override
	public void onBackPressed() {
		GLog.i(TAG, "onBackPressed");
		UtilityTools.onBackPressedAgain(MineExtActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 1 comes from the change_flow and flow_exchange_btn branches; the refresh
		// starts only when a network is available.
		if (requestCode == 1 && resultCode == RESULT_FIRST_USER) {
			if (UtilityTools.checkNetWorkIsEnable(mContext)) {
				new Thread(mineThread).start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Runnable checkUpdateThread = new Runnable() {

		@Override
		public void run() {
			checkUpdate();
		}
	};

	Runnable mineThread = new Runnable() {

		@Override
		public void run() {
			UtilityTools.getUserInfoRequest(mContext, mHandler);
		}
	};

	/**
	 * Runs on the worker thread. With no ready APK and a stored update version newer than the
	 * installed one, it prepares the download directory on the SD card path or the internal files
	 * dir and records the file and path in GlobalData. It deletes any stale APK and opens the
	 * update dialog.
	 */
	public void checkUpdate() {
		if (!UtilityTools.checkApkIsReady(mContext)) {
			if (UtilityTools.compareVerCode(
					DeviceInfo.getInstance().getVerCode(),
					PreferenceSetting.readUpdateVersion(mContext)) < 0) {
				GLog.i(TAG, "发现新版本");

				String scDirPath = UtilityTools.getSDCardPath();
				if (scDirPath == null)
					scDirPath = mContext.getFilesDir().getPath();
				File tempFile = new File(scDirPath, GlobalData.SYSTEM_PATH);
				if (!tempFile.exists())
					tempFile.mkdir();
				tempFile = new File(tempFile, GlobalData.APK_NAME);
				GlobalData.TEMP_APK_FILE = tempFile;
				GlobalData.TEMP_FULL_PATH = scDirPath
						+ GlobalData.SYSTEM_PATH;

				if (tempFile.exists())
					tempFile.delete();

				Intent i = new Intent(mContext, DialogActivity.class);
				// update dialog
				i.putExtra("dialog-type", GlobalData.DIALOG_UPDATE);
				// Starting an activity from the application context requires
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// flow_exchange_btn shares the change_flow branch, and flow_earn_btn switches the main tab
		// host to "mall".
		case R.id.flow_exchange_btn:
		case R.id.change_flow:
			intent = new Intent(MineExtActivity.this,
					ExchangeListActivity.class);
			// exchange list
			intent.putExtra("activity-type", GlobalData.ACTIVITY_FLOW_EXCHANGE);
			startActivityForResult(intent, 1);
			break;
		case R.id.flow_earn_btn:
			MainActivity.tabHost.setCurrentTabByTag("mall");
			break;
		case R.id.convert_list:
			intent = new Intent(MineExtActivity.this,
					ExchangeListActivity.class);
			// exchange record
			intent.putExtra("activity-type", GlobalData.ACTIVITY_EXCHANGED_LIST);
			startActivity(intent);
			break;
		case R.id.top_exchange_list:
			intent = new Intent(MineExtActivity.this, EarnListActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void startFrame() {
		// The labbtn background must be an AnimationDrawable, or the cast throws; the isRunning
		// check keeps a resume from restarting a running animation.
		AnimationDrawable player = (AnimationDrawable) laba.getBackground();
		if(!player.isRunning()) {
			player.start();
		}
	}

	public void stopFrame() {
		// Stops only a running animation, so a pause before any start is harmless.
		AnimationDrawable player = (AnimationDrawable) laba.getBackground();
		if(player.isRunning()) {
			player.stop();
		}
	}
}
