/*
 * Logs time-related and user-present system broadcasts under the "timechange" tag and does nothing
 * else. Each action is compared with the platform constants in turn, and an action that matches
 * none of them is ignored without output.
 */
package com.bramerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlwaysReceiver extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context ctx, Intent intent) {
		
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_DATE_CHANGED)) {
			Log.i("timechange", "DATE_CHANGED");
		} else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			Log.i("timechange", "TIMEZONE_CHANGED");
		} else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
			// ACTION_TIME_CHANGED is logged as TIME_SET, the last part of that action's string.
			Log.i("timechange", "TIME_SET");
		} else if(action.equals(Intent.ACTION_TIME_TICK)) {
			Log.i("timechange", "TIME_TICK");
		} else if(action.equals(Intent.ACTION_USER_PRESENT)) {
			Log.i("timechange", "USER_PRESENT");
		}
	}
}
