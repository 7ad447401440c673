/*
 * On each Timer tick, posts message 256 to the view's handler so that each frame is drawn on the
 * handler's thread.
 */
package com.bramerex.view;

import java.util.TimerTask;

class CakeViewRefreshTask extends TimerTask
{
	final CakeViewAnimationExt view;
	
	CakeViewRefreshTask(CakeViewAnimationExt view)
	{
		this.view = view;
	}
	
    public void run() {
        view.mHandler.obtainMessage(256).sendToTarget();
    }
}
