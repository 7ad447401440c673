/*
 * Runs a named one-shot wake-up alarm. resetAlarm registers this object as a receiver for an
 * action built from the name and schedules an AlarmManager broadcast of that action. onReceive
 * runs the callback under a partial wake lock, and stopAlarm cancels the alarm and unregisters.
 * Timers need distinct names, because the action string alone identifies both the receiver and the
 * pending alarm.
 */
package com.bramerex.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.bramerex.callback.GTimerCallback;

import java.util.Calendar;

public class GTimer extends BroadcastReceiver {
    private Context mContext;
    private PowerManager.WakeLock mWakeLock;
    private AlarmManager mAlarmManager;
    /**
     * Guards registerReceiver and unregisterReceiver so each happens at most once per
     * register/stop cycle.
     */
    private boolean mHasRegisterReceiver = false;
    /**
     * True while an alarm is scheduled and not yet delivered or cancelled.
     */
    private boolean mIsFired = false;
    private GTimerCallback mCallback;
    private String mName;

    private static final String ACTION_ALARM = "obnevan.alarm.";

    public GTimer(Context context, GTimerCallback timerCallback, String name) {
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mContext = context;

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, name);

        mCallback = timerCallback;
        mName = name;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Holds the CPU awake for the whole callback, because the alarm broadcast may wake the
        // device only briefly.
        mWakeLock.acquire();
        mCallback.onAlarm(mCallback.getAlarmParam());
        mWakeLock.release();
        mIsFired = false;
    }

    public void resetAlarm(long millisDelay) {
        if(!mHasRegisterReceiver) {
            IntentFilter intentFilter = new IntentFilter(ACTION_ALARM + mName);
            mContext.registerReceiver(this, intentFilter);
            mHasRegisterReceiver = true;
        }

        Intent intent = new Intent(ACTION_ALARM + mName);
        // The same action, request code 0 and no flags give a PendingIntent that matches any
        // earlier one. The cancel below therefore removes the previous schedule before the new one
        // is set.
        PendingIntent pi = PendingIntent.getBroadcast(mContext,0,intent,0);
        mAlarmManager.cancel(pi);
        // RTC_WAKEUP uses wall-clock time and wakes a sleeping device. For example, a delay of
        // 60000 fires one minute from now.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP,Calendar.getInstance().getTimeInMillis()+millisDelay,pi);
        mIsFired = true;
    }

    public void stopAlarm() {
        if(mIsFired) {
            Intent intent = new Intent(ACTION_ALARM + mName);
            PendingIntent pi = PendingIntent.getBroadcast(mContext,0,intent,0);
            mAlarmManager.cancel(pi);
            mIsFired = false;
        }

        if(mHasRegisterReceiver){
            // After this, a later resetAlarm registers the receiver again.
            mContext.unregisterReceiver(this);
            mHasRegisterReceiver = false;
        }
    }
}
