/*
 * A variant of the home tab that replaces the chart with a frame-animated icon and a coloured tip
 * comparing saved to the exchange threshold. Each onResume rebuilds the views and counts through
 * initViews and then starts the icon animation, which onPause stops. Every message on mHandler
 * rebuilds the views again, and a GET_USER_SUCCESS reply also resets PlayActivity.playCost.
 * Replies come from the user-info request that logoThread starts after an exchange screen opened
 * with code 1 returns RESULT_FIRST_USER, or that MainActivity starts when its logo tab is
 * selected. initViews also writes GlobalData.STEP_FLOW from the threshold.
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
import com.bramerex.data.ErrorCode;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.data.OrderItem;
import com.bramerex.data.UserInfo;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

public class LogoExtActivity extends Activity 
								implements Handler.Callback, View.OnClickListener {
	private String TAG = "LogoActivity";
	private TextView leftText;
	private int exchanged;
	private int saved;
	private int earned;
	private int flow;
	
	private TextView userNumber;
	private TextView earnText;
	private TextView exchangeText;
	private ImageView laba;
	private TextView flowTip;
	
	private View changeFlowItem;
	private View changeListItem;
	private View earnListItem;
	
	Context mContext;
	
	/**
	 * Static and replaced in each onCreate; MainActivity passes it to its own request thread, so
	 * replies reach the latest instance on the main thread.
	 */
	public static Handler mHandler;
	
	public static boolean fromTabFlag = false;
	/**
	 * Started only from onActivityResult, so the request runs off the UI thread.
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
		setContentView(R.layout.dialog_flow);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		GLog.i(TAG, "onCreate");
	}

	@Override
	protected void onResume() {
		super.onResume();
		GLog.i(TAG, "onResume");
		UtilityTools.getUserInfo(mContext);
		// initViews must run before startFrame, which reads the laba view that initViews looks up.
		initViews();
		startFrame();
	}
	
	

	@Override
	protected void onPause() {
		GLog.i(TAG, "onPause");
		stopFrame();
		super.onPause();
	}



	/**
	 * Refreshing here means only re-running initViews, which rereads the counts and rewrites the
	 * tip.
	 */
	private void drawView(){
		initViews();
	}
		
	private void initViews() {
		
		userNumber = (TextView) findViewById(R.id.userNumber);
		earnText = (TextView) findViewById(R.id.earnText);
		exchangeText = (TextView) findViewById(R.id.exchangeText);
		leftText = (TextView) findViewById(R.id.leftText);
		laba = (ImageView) findViewById(R.id.laba);
		flowTip = (TextView) findViewById(R.id.flowTip);
		
		changeFlowItem = findViewById(R.id.changeFlowItem);
		changeListItem = findViewById(R.id.changeListItem);
		earnListItem = findViewById(R.id.earnListItem);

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
		// Divides as float: a gap of 10 between flow and BASE_FLOW gives 3.333 rather than the 3
		// that integer division would give.
		GlobalData.STEP_FLOW = (flow - GlobalData.BASE_FLOW)/3.f;
		earnText.setText("" + earned);
		leftText.setText("" + saved);
		exchangeText.setText("" + exchanged);

		// Equality counts as reached, so saved 50 with flow 50 shows the can-exchange message.
		if(saved>=flow) {
			String ss5 = "<font color='#816011'>您已达到兑换标准，可以去</font>";
			String ss6 ="<font color='red'>兑换流量</font>";
			String ss7 = "<font color='#816011'>了！ </font>";
			
			String flowTipText = "";

			flowTipText+=ss5;
			
			flowTipText+=ss6;
			flowTipText+=ss7;
			
			// Html.fromHtml turns the font tags into colour spans, so the red words stand out
			// inside one TextView.
			Spanned flowTipSpanned =  Html.fromHtml(flowTipText);
			flowTip.setText(flowTipSpanned);	

		} else{
			// Always positive in this branch; flow 50 and saved 38 show 12 in red.
			int differ = flow - saved;

			String ss1 = "<font color='#816011'>您还差</font>";
			String ss2 = "<font color='red'>" + differ + "</font>";
			String ss3 = "<font color='#816011'>M就可以兑换流量了，快去</font>";
			String ss4 = "<font color='red'>赚流量 </font>";


			String ss5 = "<font color='#816011'>吧！ </font>";
			
			String flowTipText = "";

			flowTipText+=ss1;
			flowTipText+=ss2;
			flowTipText+=ss3;
			flowTipText+=ss4;
			flowTipText+=ss5;
			
			Spanned flowTipSpanned =  Html.fromHtml(flowTipText);
			flowTip.setText(flowTipSpanned);	
		}
		
	}
	
	/**
	 * Maps 0 to 3 onto the four flow_tip strings; any other value leaves the tip unchanged.
	 */
	private void setFlowTipText(int i) {
		switch (i) {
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
			// Only success resets playCost; every message, failure included, falls through to the
			// redraw below.
			PlayActivity.playCost = 0; 
			break;
		default:
			break;
		}
		drawView();
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GLog.i(TAG, "onActivityResult");
		// No flag is set here because onResume always redraws; the reply then redraws a second
		// time.
		if (requestCode == 1 && resultCode == RESULT_FIRST_USER) {
			if (UtilityTools.checkNetWorkIsEnable(mContext)) {
				new Thread(logoThread).start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		UtilityTools.onBackPressedAgain(LogoExtActivity.this);
	}


	/**
	 * Each flow_*_btn case takes the same path as the named case grouped with it, or switches tabs.
	 */
	@Override
	public void onClick(View v) {
		Intent intent; 
		switch (v.getId()) {
		case R.id.changeFlowItem:
		case R.id.flow_exchange_btn:
			intent = new Intent(LogoExtActivity.this,ExchangeListActivity.class);
			intent.putExtra("activity-type", GlobalData.ACTIVITY_FLOW_EXCHANGE);
			startActivityForResult(intent, 1);
			break;
		case R.id.changeListItem:
			intent = new Intent(LogoExtActivity.this,ExchangeListActivity.class);
			intent.putExtra("activity-type", GlobalData.ACTIVITY_EXCHANGED_LIST);
			startActivity(intent);
			break;
		case R.id.earnListItem:
			intent = new Intent(LogoExtActivity.this,EarnListActivity.class);
			startActivity(intent);
			break;
		case R.id.flow_earn_btn:
			// Relies on MainActivity having built its static tabHost, so this works only while
			// this screen is hosted as one of its tabs.
			MainActivity.tabHost.setCurrentTabByTag("mall");
			break;
		default:
			break;
		}
	}
	
	public void startFrame() {
		// The cast needs laba's background to be an AnimationDrawable; the isRunning check keeps a
		// resume from restarting an animation that is already playing.
		AnimationDrawable background = (AnimationDrawable) laba.getBackground();
		if(!background.isRunning()) {
			background.start();
		}
	}
	
	public void stopFrame() {
		// Stopping only when it is running makes repeated pauses harmless.
		AnimationDrawable background = (AnimationDrawable) laba.getBackground();
		if(background.isRunning()) {
			background.stop();
		}
	}
	
}
