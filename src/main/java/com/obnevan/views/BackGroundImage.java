/*
 * Draws the page at mPosition full size and the next page over it with alpha from mDegree; the
 * setters do not redraw, so the caller sets list, position and degree, then invalidates.
 */
package com.obnevan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

// 引导页背景：随页面滑动在相邻两张图之间渐变
public class BackGroundImage extends View {

	private List<Drawable> mDrawableLists;
	private float mDegree;
	private int mPosition;

	public BackGroundImage(Context context) {
		super(context);
	}

	public BackGroundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmDrawableLists(List<Drawable> drawableLists) {
		mDrawableLists = drawableLists;
	}

	public void setmDegree(float degree) {
		mDegree = degree;
	}

	public void setmPosition(int position) {
		mPosition = position;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The list must be set and mPosition in range before the first draw.
		Drawable current = mDrawableLists.get(mPosition);
		current.setBounds(0, 0, getWidth(), getHeight());
		current.draw(canvas);
		if (mPosition + 1 < mDrawableLists.size()) {
			Drawable next = mDrawableLists.get(mPosition + 1);
			next.setBounds(0, 0, getWidth(), getHeight());
			// For an alpha of 0 to 255, mDegree must lie between 0 and 1; e.g. 0.4 gives alpha
			// 102.
			next.setAlpha((int) (255 * mDegree));
			next.draw(canvas);
			// Restores opacity so the drawable draws fully when it becomes the current page.
			next.setAlpha(255);
		}
	}
}
