// A small stand-in for the side-menu library that the app repackaged under com.obnevan.slidingmenu.
package com.obnevan.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a behind (menu) view and an above (content) view; opening the menu moves the content
 * to the right by the menu's width (the whole width less the behind offset).
 */
public class SlidingMenu extends ViewGroup {

	public static final int SLIDING_CONTENT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mBehind;
	private View mAbove;
	private CanvasTransformer mBehindTransformer;
	private CanvasTransformer mAboveTransformer;
	private int mBehindOffset;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mOpen;
	private int mOffset;

	private final int mTouchSlop;
	private final int mMarginWidth;
	private boolean mTouchAllowed;
	private boolean mDragging;
	private float mDownX, mDownY, mLastX;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/** Moves the activity's content view into the above part and puts this menu in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content view is always the part that moves, unlike the
		// library, where SLIDING_WINDOW moves the whole window, action bar included.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (content.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			content.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
		mAbove = content;
		addView(content);
	}

	public void setMenu(int layoutRes) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
	}

	public void setMenu(View view) {
		if (mBehind != null)
			removeView(mBehind);
		mBehind = view;
		addView(view, 0);
		applyOffset(mOpen ? getMenuWidth() : 0);
	}

	public void setBehindOffset(int px) {
		mBehindOffset = px;
		requestLayout();
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mBehindTransformer = transformer;
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		mAboveTransformer = transformer;
	}

	public boolean isMenuShowing() {
		return mOpen;
	}

	public void showMenu() {
		// The content jumps to its end position at once, unlike the library, which animates the
		// slide; showContent and toggle jump the same way.
		mOpen = true;
		applyOffset(getMenuWidth());
	}

	public void showContent() {
		mOpen = false;
		applyOffset(0);
	}

	public void toggle() {
		if (mOpen)
			showContent();
		else
			showMenu();
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private float getPercentOpen() {
		int width = getMenuWidth();
		return width == 0 ? 0 : (float) mOffset / width;
	}

	private void applyOffset(int offset) {
		mOffset = offset;
		if (mAbove != null)
			mAbove.setTranslationX(offset);
		if (mBehind != null)
			mBehind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mBehind != null)
			mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), heightSpec);
		if (mAbove != null)
			mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mBehind != null)
			mBehind.layout(0, 0, mBehind.getMeasuredWidth(), mBehind.getMeasuredHeight());
		if (mAbove != null)
			mAbove.layout(0, 0, mAbove.getMeasuredWidth(), mAbove.getMeasuredHeight());
		if (!mDragging)
			applyOffset(mOpen ? getMenuWidth() : 0);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == mBehind ? mBehindTransformer : mAboveTransformer;
		if (transformer == null)
			return super.drawChild(canvas, child, drawingTime);
		canvas.save();
		transformer.transformCanvas(canvas, getPercentOpen());
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	// Open: a drag may start anywhere on the content. Closed: as the touch mode allows.
	private boolean touchAllowed(float x) {
		if (mOpen)
			return x >= mOffset;
		if (mTouchModeAbove == TOUCHMODE_FULLSCREEN)
			return true;
		return mTouchModeAbove == TOUCHMODE_MARGIN && x < mMarginWidth;
	}

	// A drag starts once it goes sideways past the slop in the direction that moves the content.
	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		return mTouchAllowed && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
				&& (mOpen ? dx < 0 : dx > 0);
	}

	private void onDown(MotionEvent ev) {
		mDownX = mLastX = ev.getX();
		mDownY = ev.getY();
		mTouchAllowed = touchAllowed(mDownX);
		mDragging = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			// A touch on the moved-aside content closes the menu.
			return mOpen && mTouchAllowed;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && startsDrag(ev)) {
				mDragging = true;
				mLastX = ev.getX();
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			return mTouchAllowed;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && startsDrag(ev))
				mDragging = true;
			if (mDragging) {
				int offset = (int) (mOffset + ev.getX() - mLastX);
				applyOffset(Math.max(0, Math.min(getMenuWidth(), offset)));
				mLastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only the position decides here: with a 500-pixel menu, letting go at 300 opens it
			// and at 250 closes it, while the library also weighs fling speed.
			boolean open = mDragging && mOffset > getMenuWidth() / 2;
			mDragging = false;
			if (open)
				showMenu();
			else
				showContent();
			return true;
		}
		return false;
	}
}
