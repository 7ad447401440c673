/*
 * Counts how many five-minute intervals the service stays alive, up to six, starting from the
 * value PreferenceSetting.getTodayCount returns. onCreate arms a GTimer only if fewer than six are
 * recorded. Each onAlarm adds one and rearms until the limit, and onDestroy writes the count back.
 */
package com.bramerex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bramerex.callback.GTimerCallback;
import com.bramerex.utility.GLog;
import com.bramerex.utility.GTimer;
import com.bramerex.utility.PreferenceSetting;

public class ActivityService extends Service implements
		Handler.Callback, GTimerCallback {
	
	private String TAG = "ActivityService";
	private Context mContext;
	private GTimer mTimer = null;
	
	@SuppressWarnings("all")
	private static Handler mHandler = null;
	
	//活跃计数的上限和当前次数
	private static int totalCount = 0;
	private static int curCount = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
	public void onCreate()  
	{  
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		totalCount = 6;
		curCount = PreferenceSetting.getTodayCount(mContext);
		if(curCount < totalCount ) {
			//开启定时器(5分钟)
			mTimer = new GTimer(mContext, this, "active");
			// 300000 ms is five minutes.
			mTimer.resetAlarm(300000L);
		}
	    super.onCreate();  
	}
	
	@Override   
	public int onStartCommand(Intent intent, int flags, int startId)
	{  
	    return super.onStartCommand(intent, flags, startId);  
	}      
	
	@Override  
	public void onDestroy() 
	{
		GLog.i(TAG, "ActivityService stop!");
		if (mTimer != null) {
			mTimer.stopAlarm();
		}
		// Intervals counted during this run are kept only if onDestroy runs. If the process is
		// killed without it, they are lost.
		PreferenceSetting.setTodayCount(mContext, curCount);
	    super.onDestroy();    
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	//定时累加活跃次数，最多6次
	@Override
	public void onAlarm(int param) {
		// Example: from a stored count of 4, two alarms bring it to 6, and the second alarm stops
		// the timer instead of rearming it.
		curCount += 1;
		if(curCount < totalCount ) {
			mTimer.resetAlarm(300000L);
		} else {
			mTimer.stopAlarm();			
		}
	}
	
	@Override
	public int getAlarmParam() {
		return 0;
	}
}
