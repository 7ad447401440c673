/*
 * Receives the 256 ticks on its Looper thread and advances the sweep by deltaSweepAngle, toward
 * 360 in single mode or toward leftSweepAngle otherwise, then redraws. On passing the target it
 * clamps the angle and cancels the task and timer, but it still draws that final frame.
 */
package com.bramerex.view;

import android.os.Handler;
import android.os.Message;

class CakeViewTimerHandler extends Handler
{
	final CakeViewAnimationExt view;
	
	CakeViewTimerHandler(CakeViewAnimationExt view)
	{
		this.view = view;
	}
	
	@Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
        	// count is bumped before drawing, so the first frame already sees count 1.
        	view.count ++;

        	if (view.singleFlag) {
        		view.singleDynamicSweepAngle += view.deltaSweepAngle;
	        	// Example: at 6 degrees per tick the sweep passes 360 on tick 61 and is clamped,
	        	// when count 61 already shows the final text.
	        	if (view.singleDynamicSweepAngle > 360) {
	        		view.singleDynamicSweepAngle = 360;
	        		
	        		if (view.mTimerTask != null) {
	    				view.mTimerTask.cancel(); // 将原任务从队列中移除
	    				view.mTimerTask = null;
	    			}
	    			if (view.mTimer != null) {
	    				view.mTimer.cancel();  //终止定时器
	    				view.mTimer = null;
	    			}
	        	}
        	} else {
        		view.leftDynamicSweepAngle += view.deltaSweepAngle;
	        	if (view.leftDynamicSweepAngle > view.leftSweepAngle) {
	        		view.leftDynamicSweepAngle = view.leftSweepAngle;
	        		
	        		if (view.mTimerTask != null) {
	    				view.mTimerTask.cancel(); // 将原任务从队列中移除
	    				view.mTimerTask = null;
	    			}
	    			if (view.mTimer != null) {
	    				view.mTimer.cancel();  //终止定时器
	    				view.mTimer = null;
	    			}
	        	}
	        }
        	
        	view.drawViewAndText();
        }
    }
}
