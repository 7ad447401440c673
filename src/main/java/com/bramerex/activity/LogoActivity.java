/*
 * Shows the user's earned, exchanged and saved counts from UserInfo, and a CakeViewAnimationExt
 * chart of saved against the cost of the first exchange product. drawView rebinds the views
 * through initViews and then draws. It runs from onResume, and again from handleMessage when a
 * user-info request reports back on mHandler. An exchange screen opened with request code 1 that
 * returns RESULT_FIRST_USER starts that request on a background thread and sets
 * onActivityResultFlag, and MainActivity can set the static fromTabFlag. Either flag makes the
 * next onResume skip its own draw and leave it to the reply, and onPause cancels the chart.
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
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;
import com.bramerex.view.CakeViewAnimationExt;

public class LogoActivity extends Activity 
								implements Handler.Callback, View.OnClickListener {
	private String TAG = "LogoActivity";
	private CakeViewAnimationExt cakeView;
	private int height;
	private int width;
	/**
	 * Counts copied from UserInfo by initViews; saved is also the gate that keeps drawView from
	 * drawing while it is zero.
	 */
	private int exchanged;
	private int saved;
	private int earned;
	/**
	 * Exchange threshold in M, passed with saved to cakeView.drawView.
	 */
	private int flow;
	
	private TextView userNumber;
	private TextView earnText;
	private TextView exchangeText;
	private TextView leftText;
	private int marginTop;
	private int headHeight;
	private int containerHeight;
	
	private View userContainer;
	private View userHead;
	
	private View changeFlowItem;
	private View changeListItem;
	private View earnListItem;
	
	Context mContext;
	
	/**
	 * Static and replaced in each onCreate, so it names the latest instance; it is built on the
	 * main thread, so handleMessage runs there even when the request is issued from logoThread.
	 */
	public static Handler mHandler;
	
	public static boolean fromTabFlag = false;
	/**
	 * Set while a result-triggered refresh is in flight; drawView clears it once the reply
	 * redraws.
	 */
	private boolean onActivityResultFlag = false;
	/**
	 * Issues the user-info request with mHandler off the UI thread; only onActivityResult starts
	 * it.
	 */
	Runnable logoThread= new Runnable() {
		
		@Override
		public void run() {
			UtilityTools.getUserInfoRequest(mContext,mHandler);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exchange_item);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		GLog.i(TAG, "onCreate");
	}

	@Override
	protected void onResume() {
		super.onResume();
		GLog.i(TAG, "onResume");
		UtilityTools.getUserInfo(mContext);
		// the refresh request started from a tab switch or a result redraws on its own
		if (!onActivityResultFlag && !fromTabFlag) {
			drawView();	
		}
		// Reset on every resume, so a tab-switch flag suppresses only one draw.
		fromTabFlag = false;
	}
	
	

	@Override
	protected void onPause() {
		GLog.i(TAG, "onPause");
		// cakeView stays null until the first drawView, for example when a tab switch skipped the
		// draw and no reply has arrived yet.
		if (cakeView != null) {
			cakeView.cancle();
		}
		super.onPause();
	}



	/**
	 * Rereads the counts and the canvas size, then clears onActivityResultFlag so the next plain
	 * resume draws again. The chart waits for a measured canvas and a non-zero saved.
	 */
	private void drawView(){
		initViews();
		width = DeviceInfo.getInstance().getCanvasWidth();
		height = DeviceInfo.getInstance().getCanvasHeight();
		GLog.i(TAG, "drawView width = " + width + ", height = " + height);
		if(width > 0 && height > 0 && saved != 0) {
			cakeView.drawView(LogoActivity.this, width, height,flow,saved);
		}
		onActivityResultFlag = false;
	}
	
	/**
	 * Rebinds the views and listeners on every call. The first LoginProductExchange item's cost
	 * sets flow.
	 */
	private void initViews() {
		userNumber = (TextView) findViewById(R.id.userNumber);
		earnText = (TextView) findViewById(R.id.earnText);
		exchangeText = (TextView) findViewById(R.id.exchangeText);
		leftText = (TextView) findViewById(R.id.leftText);
	
		userContainer = findViewById(R.id.userContainer);
		userHead = findViewById(R.id.userHead);
		
		changeFlowItem = findViewById(R.id.changeFlowItem);
		changeListItem = findViewById(R.id.changeListItem);
		earnListItem = findViewById(R.id.earnListItem);
		cakeView = (CakeViewAnimationExt) findViewById(R.id.cake_view);

		earnListItem.setOnClickListener(this);
		changeListItem.setOnClickListener(this);
		changeFlowItem.setOnClickListener(this);

		userNumber.setText(UserInfo.getInstance().getUser());
		exchanged = UserInfo.getInstance().getExchanged();
		saved = UserInfo.getInstance().getSaved();
		earned = UserInfo.getInstance().getEarned();
		// fall back to 50 M when no exchange product is known
		if(LoginProductExchange.getList(mContext).size() == 0) {
			flow = 50;
		} else {
			flow = ((OrderItem) LoginProductExchange.getList(mContext).get(0)).getCostFlow();
		}
		// Concatenating with "" turns the int into text; TextView.setText(int) would treat the
		// number as a string resource id.
		earnText.setText("" + earned);
		leftText.setText("" + saved);
		exchangeText.setText("" + exchanged);
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ErrorCode.GET_USER_FAIL:
		// Failure redraws too, so the screen shows the counts already held and
		// onActivityResultFlag is cleared.
		case ErrorCode.GET_USER_SUCCESS:
			drawView();
			break;
		default:
			break;
		}
		// Returning false lets Handler go on to its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GLog.i(TAG, "onActivityResult");
		// Request code 1 comes only from the changeFlowItem click; with no network nothing is
		// requested and the flag stays clear, so the onResume that follows draws from the data it
		// already has.
		if (requestCode == 1 && resultCode == RESULT_FIRST_USER) {
			if (UtilityTools.checkNetWorkIsEnable(mContext)) {
				onActivityResultFlag = true;
				new Thread(logoThread).start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the activity here; the outcome is up to
		// onBackPressedAgain.
		UtilityTools.onBackPressedAgain(LogoActivity.this);
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.changeFlowItem:
			intent = new Intent(LogoActivity.this,ExchangeListActivity.class);
			intent.putExtra("activity-type", GlobalData.ACTIVITY_FLOW_EXCHANGE);
			// Only this launch asks for a result, so only the flow-exchange screen can trigger the
			// refresh in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		case R.id.changeListItem:
			intent = new Intent(LogoActivity.this,ExchangeListActivity.class);
			intent.putExtra("activity-type", GlobalData.ACTIVITY_EXCHANGED_LIST);
			startActivity(intent);
			break;
		case R.id.earnListItem:
			intent = new Intent(LogoActivity.this,EarnListActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
}
