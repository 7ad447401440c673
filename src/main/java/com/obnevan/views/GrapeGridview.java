/*
 * A GridView with a white selector that consumes every ACTION_MOVE event, so dragging never
 * scrolls it while taps pass through normally.
 */
package com.obnevan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GrapeGridview extends GridView {
	public GrapeGridview(Context context) {
		super(context);
		setSelector(android.R.color.white);
	}

	public GrapeGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(android.R.color.white);
	}

	public GrapeGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(android.R.color.white);
	}
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the move as handled, so neither the grid nor its children receive
		// it.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
}
