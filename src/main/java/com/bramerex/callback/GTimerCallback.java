/*
 * Declares a callback that receives an int tick id and supplies an int parameter.
 */
package com.bramerex.callback;

public interface GTimerCallback {

	public void onAlarm(int tickid);
	public int getAlarmParam();
}
