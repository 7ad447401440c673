/*
 * On each timer tick, posts message 256 to the view's handler so redrawing runs on the handler's
 * thread.
 */
package com.bramerex.view;

import java.util.TimerTask;

class MyTimerTask extends TimerTask {
	final CakeViewAnimation cakeView;

	MyTimerTask(CakeViewAnimation cakeView) {
		this.cakeView = cakeView;
	}

	@Override
	public void run() {
		// 向Handler发一个TIMER_ID消息
		cakeView.mHandler.obtainMessage(256).sendToTarget();

	}
}
