/*
 * Switches debug logging on at runtime from three custom broadcast actions by setting public
 * static flags that other code reads. Here the flags are only ever set to true, so they stay on
 * until the process ends or other code clears them.
 */
package com.bramerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bramerex.utility.GLog;

public class DebugReceiver extends BroadcastReceiver {
	
	public static boolean logCat = true;
	public static boolean sdLog = false;
	public static boolean allLog = false;
	public static boolean release = true;
	private String TAG = "DebugReceiver";
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if(ctx == null || intent == null){
			return;
		}
		
		String action = intent.getAction();
	
		// Actions are compared ignoring case. An action that matches none of the three leaves
		// every flag unchanged.
		if(action.equalsIgnoreCase("com.android.gzd.debug.logcat")) {
			GLog.i(TAG, "Hello, logcat is valid!!!");
			logCat = true;
		} else if(action.equalsIgnoreCase("com.android.gzd.debug.sdcard")) {
			GLog.i(TAG, "Hello, sdLog is valid!!!");
			sdLog = true;
		} else if(action.equalsIgnoreCase("com.android.gzd.debug.all")) {
			GLog.i(TAG, "Hello, logcat and sdLog are valid!!!");
			allLog = true;
		} 
	}
}
