/*
 * Has the same move-swallowing touch handling as GrapeGridview, but with a dark gray selector, and
 * it measures itself tall enough to show every row.
 */
package com.obnevan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GrapeGridview01 extends GridView {
	public GrapeGridview01(Context context) {
		super(context);
		setSelector(android.R.color.darker_gray);
	}

	public GrapeGridview01(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(android.R.color.darker_gray);
	}

	public GrapeGridview01(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(android.R.color.darker_gray);
	}
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
    /**
     * 设置不滚动 
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE>>2 is the largest size a MeasureSpec's 30 size bits can hold; with
		// AT_MOST the grid takes the full height of its rows up to that bound, so it lays out
		// completely instead of scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);   
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
	
}
