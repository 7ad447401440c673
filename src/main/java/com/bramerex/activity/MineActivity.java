/*
 * Shows the signed-in user's earned, remaining and exchanged amounts and draws a cake chart of the
 * remaining amount against the cost of the first exchange product. onCreate binds the views and
 * reads UserInfo once. onWindowFocusChanged measures the space below the header, draws the chart
 * and caches that size in DeviceInfo so later drawView calls can reuse it. onResume re-reads the
 * user figures, redraws unless it follows creation, a pending refresh or a tab switch, and opens
 * DialogFlowActivity when the computed level changes. Returning from the exchange list with
 * RESULT_FIRST_USER fetches user info on a worker thread given mHandler, and its success or
 * failure message triggers a redraw.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.data.OrderItem;
import com.bramerex.data.UserInfo;
import com.bramerex.service.ActivityService;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;
import com.bramerex.view.CakeViewAnimationExt;

import java.io.File;

public class MineActivity extends Activity implements Handler.Callback, View.OnClickListener {
	private String TAG = "MineActivity";

	private TextView userNumber;
	private TextView leftText;
	private TextView exchangeText;
	private TextView earnText;
	
	private View userContainer;
	private View userHead;
	private View changeFlowItem;
	private View changeListItem;
	private View earnListItem;
	
	Context mContext;
	private CakeViewAnimationExt cakeView;
	
	private int exchanged;
	private int saved;
	private int earned;
	private int flow;
	
	/**
	 * Static and reassigned in every onCreate, so it always points at the most recently created
	 * instance; the worker thread passes it to getUserInfoRequest.
	 */
	public static Handler mHandler;
	private int width;
	private int height;
	
	private int marginTop;
	private int headHeight;
	private int containerHeight;
	/**
	 * Guards the one-time update check, which starts on the first focus gain of this instance.
	 */
	private boolean first = true;
	/**
	 * Set when a refresh thread starts so the following onResume skips its redraw; drawView clears
	 * it once the refreshed data is drawn.
	 */
	private boolean onActivityResultFlag = false;
	/**
	 * Public static and reset in every onResume; when set, that onResume skips the redraw.
	 */
	public static boolean fromTabFlag = false;
	
	/**
	 * Makes the first onResume skip drawing, because the canvas size is not known until
	 * onWindowFocusChanged measures the layout and draws itself.
	 */
	private boolean onCreateFlag = false;

	private void dayActivityReport() {
		// Both dates are trimmed and compared ignoring case; ActivityService starts only when the
		// stored date differs from today's.
		if(!PreferenceSetting.getTodayDate(mContext).trim().equalsIgnoreCase(UtilityTools.getCurTimeYMD().trim())) {
			Intent i = new Intent(MineActivity.this, ActivityService.class);
			startService(i);
		}
	}
	
	private void drawView() {
		width = DeviceInfo.getInstance().getCanvasWidth();
		height = DeviceInfo.getInstance().getCanvasHeight();
		GLog.i(TAG, "drawView width = " + width + ", height = " + height);
		onActivityResultFlag = false;
		// Until onWindowFocusChanged has cached a canvas size, the width or height may be zero and
		// nothing is drawn; a zero saved amount also skips drawing.
		if(width > 0 && height >0 && saved != 0) {
			cakeView.drawView(MineActivity.this, width, height, flow, saved);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exchange_item);
		mContext = getApplicationContext();
		mHandler = new Handler(this);

		GLog.i(TAG, "onCreate");
		
		onCreateFlag = true;

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Resetting to -1 makes the level check in a later onResume treat the next level as
		// changed, unless getLevel itself returns -1.
		GlobalData.levelSave = -1;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GLog.i(TAG, "onResume");
		
		
		// Runs before the UserInfo getters below, so the figures read here are the ones it loads.
		UtilityTools.getUserInfo(mContext);
		
		exchanged = UserInfo.getInstance().getExchanged();
		saved = UserInfo.getInstance().getSaved();
		earned = UserInfo.getInstance().getEarned();
		// An empty product list falls back to 50 M.
		if(LoginProductExchange.getList(mContext).size() == 0) {
			flow = 50;
		} else {
			flow = ((OrderItem) LoginProductExchange.getList(mContext).get(0)).getCostFlow();
		}
		
		if(!onCreateFlag && !onActivityResultFlag && !fromTabFlag)
			drawView();
		
		onCreateFlag = false;
		fromTabFlag = false;
		
		// Uses the STEP_FLOW set in initViews from the same flow value.
		int level = UtilityTools.getLevel(flow, saved, GlobalData.STEP_FLOW);
		if(level != GlobalData.levelSave) {
			GlobalData.levelSave = level;
			// The level is recorded even when the dialog is already showing, so the same level
			// does not reopen it on the next resume.
			if(!GlobalData.dialogActivityShow) {
				Intent i = new Intent(mContext, DialogFlowActivity.class);
				i.putExtra("tip-level", level);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onPause() {
		GLog.i(TAG, "onPause");
		if(cakeView != null)
		cakeView.cancle();
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		GLog.i(TAG, "onWindowFocusChanged in focus = " + hasFocus);
		if(hasFocus) {
			// Measured heights are only valid after layout, which is why the chart size is
			// computed here and not in onCreate; e.g. a 900 px container, 300 px head and 10 dp =
			// 30 px at 3x density give a 570 px chart height.
			containerHeight = userContainer.getMeasuredHeight();
			headHeight = userHead.getMeasuredHeight();
			marginTop = UtilityTools.convertDIP2PX(mContext, 10);
			width = DeviceInfo.getInstance().getScreenWidthPixcel();
			height = containerHeight - headHeight - marginTop;
			GLog.i(TAG, "containerHeight = " + containerHeight + ", headHeight = " + headHeight + ", marginTop = " + marginTop);
			if(saved != 0)
			cakeView.drawView(MineActivity.this, width, height, flow, saved);
			DeviceInfo.getInstance().setCanvasWidth(width);
			DeviceInfo.getInstance().setCanvasHeight(height);
			
			if(first) {
				first = false;
				// The update check does file work, so it runs off the UI thread.
				new Thread(checkUpdateThread).start();
			}
		}
		
	}
	
	private void initViews() {
		userNumber = (TextView) findViewById(R.id.user_number);
		earnText = (TextView) findViewById(R.id.earned_cost_text);
		exchangeText = (TextView) findViewById(R.id.exchanged_cost_text);
		leftText = (TextView) findViewById(R.id.left_cost_text);
		userContainer = findViewById(R.id.user_container_v2);
		userHead = findViewById(R.id.user_head);
		changeFlowItem = findViewById(R.id.change_flow);
		changeListItem = findViewById(R.id.convert_list);
		earnListItem = findViewById(R.id.top_exchange_list);
		cakeView = (CakeViewAnimationExt) findViewById(R.id.cake_view);
		
		earnListItem.setOnClickListener(this);
		changeListItem.setOnClickListener(this);
		changeFlowItem.setOnClickListener(this);
		
		userNumber.setText(UserInfo.getInstance().getUser());
        
		exchanged = UserInfo.getInstance().getExchanged();
		saved = UserInfo.getInstance().getSaved();
		earned = UserInfo.getInstance().getEarned();
		
		if(LoginProductExchange.getList(mContext).size() == 0) {
			flow = 50;
		} else {
			flow = ((OrderItem) LoginProductExchange.getList(mContext).get(0)).getCostFlow();
		}
		
		// The step is a third of the gap between flow and BASE_FLOW, e.g. flow 50 with a BASE_FLOW
		// of 20 gives 10.0.
		GlobalData.STEP_FLOW = (flow - GlobalData.BASE_FLOW)/3f;
		earnText.setText("" + earned);
		leftText.setText("" + saved);
		exchangeText.setText("" + exchanged);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		// user info refreshed
		case ErrorCode.GET_USER_FAIL:
		case ErrorCode.GET_USER_SUCCESS:
			drawView();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	@Override
	public void onBackPressed() {
		UtilityTools.onBackPressedAgain(MineActivity.this);
		GLog.i(TAG, "MineActivity onBackPressed");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one change_flow uses; the refresh runs only when a network is
		// available.
		if(requestCode == 1 && resultCode == RESULT_FIRST_USER) {
			if(UtilityTools.checkNetWorkIsEnable(mContext)) {
				onActivityResultFlag = true;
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
	 * Runs on the worker thread. When no downloaded APK is ready and the stored update version is
	 * newer, it prepares the SYSTEM_PATH directory on the SD card path or, failing that, the
	 * internal files dir. It records the target file and path in GlobalData, deletes any stale APK
	 * and opens the update dialog.
	 */
	public void checkUpdate() {
		if(!UtilityTools.checkApkIsReady(mContext)) {
			if(UtilityTools.compareVerCode(DeviceInfo.getInstance().getVerCode(), PreferenceSetting.readUpdateVersion(mContext)) < 0) {
				GLog.i(TAG, "发现新版本");
				
				String scDirPath = UtilityTools.getSDCardPath();
				if(scDirPath == null)
					scDirPath = mContext.getFilesDir().getPath();
				File tempFile = new File(scDirPath, GlobalData.SYSTEM_PATH);
				if(!tempFile.exists())
					tempFile.mkdir();
				tempFile = new File(tempFile, GlobalData.APK_NAME);
				GlobalData.TEMP_APK_FILE = tempFile;
				GlobalData.TEMP_FULL_PATH = scDirPath + GlobalData.SYSTEM_PATH;
				
				if(tempFile.exists())
					tempFile.delete();
				
				Intent i = new Intent(mContext, DialogActivity.class);
				// update dialog
				i.putExtra("dialog-type", GlobalData.DIALOG_UPDATE);
				// The application context is not an Activity, so the dialog needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()) {
		case R.id.change_flow:
			intent = new Intent(MineActivity.this, ExchangeListActivity.class);
			// exchange list
			intent.putExtra("activity-type", GlobalData.ACTIVITY_FLOW_EXCHANGE);
			// The result returns to onActivityResult under request code 1.
			startActivityForResult(intent, 1);
			break;
		case R.id.convert_list:
			intent = new Intent(MineActivity.this, ExchangeListActivity.class);
			// exchange record
			intent.putExtra("activity-type", GlobalData.ACTIVITY_EXCHANGED_LIST);
			startActivity(intent);
			break;
		case R.id.top_exchange_list:
			intent = new Intent(MineActivity.this, EarnListActivity.class);
			startActivity(intent);
			break;
		}
	}

}
