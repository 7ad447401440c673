/*
 * Any touch on the bound view closes the avatar popup if it is showing.
 */
package com.obnevan.activities;

import android.view.MotionEvent;
import android.view.View;

class MainTouchDismissListener implements View.OnTouchListener {

	MainTouchDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent e) {
		if (activity.avatarPopup.isShowing())
			activity.avatarPopup.dismiss();
		
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}

	final MainActivity activity;
}
