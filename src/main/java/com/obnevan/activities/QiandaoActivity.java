/*
 * Sign-in screen driven by shaking: the accelerometer listener QiandaoSensorListener is registered
 * in onResume and unregistered in onPause, so it only receives events while the screen is in
 * front. onCreate reads whether the user already signed today and the account number, falling back
 * to prefs when UserInfo has none, and prepares the progress dialog, vibrator and shake images
 * used by the listener and QiandaoHandler.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Prefs;
import com.obnevan.views.CustomProgressDialog;

public class QiandaoActivity extends Activity{
	private SensorManager sensorManager;
	Vibrator vibrator;
	
	String signinResult = null;
	String signinMessage = null;

	String userAccount="";

	private String signinType = "1";	// 签到模式,默认是"1"
	
	/**
	 * Created with the activity instance, before onCreate runs.
	 */
	Handler signinHandler = new QiandaoHandler(this);
	CustomProgressDialog progressDialog;
	
	ImageView shakePicOne;
	ImageView shakePicTwo;
	ImageView shakeShowView;
	
	boolean shaking = false;
	boolean signedToday = false;
	
	public void backClick(View v){
		if (v.getId() == R.id.activity_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiandao);
		
		signedToday = Prefs.isSignedToday(this);
		
		shakePicOne = (ImageView)findViewById(R.id.signin_shake_pic_01); 
		shakePicTwo = (ImageView)findViewById(R.id.signin_shake_pic_02);
		shakeShowView = (ImageView)findViewById(R.id.signin_shake_show);

		userAccount = UserInfo.getInstance().getUserPhoneNumber();
		progressDialog = LoginDialogs.createProgressDialog(this);
		progressDialog.setCancelable(true);
		// A null or empty number from UserInfo is replaced by the number saved in prefs.
		if(userAccount == null || userAccount.equals("")){
			userAccount = Prefs.getPhoneNumber(this);
		}
		//摇一摇相关
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//定义传感器管理器
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		if(signinType == ""){
			signinType = "1";
		}
	}
	
	@Override
	protected void onDestroy() {
		// A dialog still showing is dismissed before the activity goes away.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private SensorEventListener shakeListener = new QiandaoSensorListener(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(shakeListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (sensorManager != null) {
			// Registered against the default accelerometer at normal delay each time the screen
			// resumes, matching the unregister in onPause.
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
}
