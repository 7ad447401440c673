/*
 * Splash screen that plays a two-second animation and then goes to the guide, to the login screen,
 * or starts an automatic login on a background thread. A SplashObserver built with this activity
 * listens to the animation. The public navigation methods act only once FlowApp reports it is
 * initialised, except goGuideActivity. The cancel flag is set by back and cleared in onResume, and
 * it stops autoLogin from navigating after the user leaves. The login thread's completion object
 * is given the static handler. In handleMessage, LOGIN_SUCCESS opens MainActivity and LOGIN_FAIL
 * clears the password and opens LoginActivity.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;
import com.bramerex.FlowApp;
import com.bramerex.adapter.SplashObserver;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.UserInfo;
import com.bramerex.net.LoginComplete;
import com.bramerex.net.LoginRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

public class SplashScreen extends Activity implements Handler.Callback{
	
	private String TAG = "SplashScreen";
	private boolean initFlag = false;
	Context mContext;
	private ImageView splashImage;
	/**
	 * Reassigned in every onCreate and passed to LoginComplete, so login results are handled by
	 * the latest instance.
	 */
	public static Handler handler = null;
	LoginComplete loginComplete = null;
	LoginRequest loginRequest = null;
	private boolean cancel = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gv_item);
		splashImage = (ImageView)findViewById(R.id.splash_screen_image);
		handler = new Handler(this);
		mContext = getApplicationContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The view is looked up again and the animation restarted each time the screen resumes,
		// not only on first creation.
		splashImage = (ImageView)findViewById(R.id.splash_screen_image);
		doAnimation(splashImage);
		cancel = false;
	}

	@Override
	protected void onDestroy() {
		splashImage.clearAnimation();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.flow_options, menu);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onBackPressed() {
		cancel = true;
		super.onBackPressed();
	}
	
	/**
	 * Does nothing until the app is initialised. A first start with an empty saved user goes to
	 * the guide. Otherwise, with a network and a remembered login, the login thread runs and this
	 * screen stays until handleMessage receives the result. Without a network or without remember,
	 * LoginActivity opens at once.
	 */
	public void autoLogin(){
		FlowApp app = (FlowApp)getApplication();
		if(app.isInited()){
			if(PreferenceSetting.getFirstStartFlag(mContext) 
					&& UserInfo.getInstance().getUser().length() == 0){
				// Skipped after back was pressed, so the activity does not navigate once the user
				// has left.
				if(!cancel){
					goGuideActivity();
				}
			}else{
				if(!cancel){
					//已经登录过，自动登录
					if(UtilityTools.getWifiStatus(mContext) || UtilityTools.getGprsStatus(mContext)){	
						if(PreferenceSetting.getRememberStatus(mContext)){
							new Thread(loginThread).start();
						}else{
							Intent intent = new Intent(this,LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}else{
						Intent intent = new Intent(this,LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		}
	}
	
	Runnable loginThread = new Runnable(){
		public void run() {
			String postData = DataFactory.getPostDataForLogin();
			loginComplete = new LoginComplete(mContext,handler);
			loginRequest = new LoginRequest(mContext, loginComplete);
			loginRequest.connection(mContext, "https://app.flowservice.example/flow-api/api/login", postData);
		}
	};
	
	private void doAnimation(View view){
		Animation animationSet = AnimationUtils.loadAnimation(this, R.anim.progress_round);
		// This value replaces whatever duration the animation resource defines.
		animationSet.setDuration(2000);
		
		animationSet.setAnimationListener(new SplashObserver(this));
		view.setAnimation(animationSet);
	}
	
	public void goLoginActivity(){
		FlowApp app = (FlowApp)getApplication();
		// Unlike goGuideActivity, this does nothing while FlowApp is not yet initialised.
		if(app.isInited()){
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	public void goGuideActivity(){
		Intent intent = new Intent(this,GuideSingleActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case ErrorCode.LOGIN_SUCCESS:
			Intent mainIntent = new Intent(mContext,MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mainIntent);
			finish();
			break;
		case ErrorCode.LOGIN_FAIL:
			// Both the in-memory password and the stored password are emptied before the login
			// screen opens.
			UserInfo.getInstance().setPassword("");
			PreferenceSetting.setUserPassword(mContext, "");
			Intent intent = new Intent(SplashScreen.this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		return false;
	}
}
