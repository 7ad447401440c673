/*
 * On a move event it asks the pager's parent not to intercept touch events, so the pager keeps the
 * drag. Returning false still lets every event continue to other handlers.
 */
package com.obnevan.activities;

import android.view.MotionEvent;
import android.view.View;

class SaveTouchListener implements View.OnTouchListener {

    final SaveActivity activity;

    SaveTouchListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            activity.fragmentPager.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
