/*
 * Draws a list of text lines centred horizontally and moves them up one pixel per redraw, starting
 * from just below the bottom edge. When the block has passed the top, it starts again from the
 * bottom. A background thread started by updateUI posts invalidate to the main thread every
 * SLEEP_TIME milliseconds, and each onDraw advances the offset in count. Without a list, one
 * placeholder line is shown.
 */
package com.bramerex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bramerex.data.DeviceInfo;
import com.bramerex.utility.GLog;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

	String TAG = "VerticalScrollTextView";

	public float mTouchHistoryY;
	private float mBeginY;
	private float mEndY;
	private Paint mPaint;
	public int index = 0;

	private List<String> list;
	private float mX;
	private float mY;// 控件高度
	private int TEXT_SIZE = 24;
	private int DY = 30;// 每条记录之间空隙(算Y值)

	public VerticalScrollTextView(Context context) {
		super(context);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(true);
		if (list == null) {
			list = new ArrayList<String>();
			list.add("暂时没有通知公告");
		}

		// Applied once per instance, before the Paint is built, so text size and line gap both
		// double on dense screens (24 to 48, 30 to 60).
		if (DeviceInfo.getInstance().getScreenDensity() > 1.5) {
			TEXT_SIZE *= 2;
			DY *= 2;
		}

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setColor(Color.BLACK);
		mPaint.setTypeface(Typeface.SERIF);
	}

	public List getList() {
		return list;
	}

	private int count;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		Paint mPaint = this.mPaint;
		mPaint.setTextAlign(Align.CENTER);

		if (list != null && list.size() != 0) {
			// Example: height 100 and three lines at DY 30 give mEndY 90, so count wraps at 190.
			// At that point the last line sits at 124 + 60 - 190 = -6, just above the top.
			if (count >= mY + mEndY) {
				count = 0;
			}
			for (int i = 0; i < list.size(); i++) {
				// Line i starts DY * i below the first and moves up as count grows.
				canvas.drawText(list.get(i), mX, mBeginY + DY * i - count, mPaint);
			}
			count++;
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {// 坐标系设置为控件的中心，以左上角为参照
		super.onSizeChanged(w, h, oldw, oldh);
		mX = w * 0.5f;
		mY = h;
		// Starting one text height below the bottom places the first baseline just out of view.
		mBeginY = TEXT_SIZE + h;
	}

	public void setList(List list) {
		this.list = list;
		// mEndY is set only here, so the placeholder list from init keeps mEndY at 0 and wraps
		// once count reaches the view height.
		if (list != null)
			mEndY = list.size() * DY;
	}

	Handler mHandler = new Handler();
	long SLEEP_TIME = 100;// 间隔显示时间
	/**
	 * Volatile so the loop sees the null written by onDetachedFromWindow on the main thread.
	 */
	private volatile Thread mScrollThread;// 滚动线程

	Runnable mUpdateResults = new Runnable() {
		public void run() {
			invalidate();
		}

	};

	/**
	 * 开启滚动线程
	 */
	public void updateUI() {
		// One loop at a time; it ends when the view leaves its window, and a later call starts
		// it again. invalidate is posted through mHandler to run on the main thread.
		if (mScrollThread != null) {
			return;
		}
		mScrollThread = new Thread(new Runnable() {
			public void run() {
				// The loop checks identity, not just null, so a thread replaced by a later
				// updateUI also stops.
				while (mScrollThread == Thread.currentThread()) {
					mHandler.post(mUpdateResults);

					try {
						Thread.sleep(SLEEP_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
						GLog.i(TAG, "间隔显示时间异常:" + e.getMessage());
					}
				}
			}
		});
		mScrollThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		mScrollThread = null;
		super.onDetachedFromWindow();
	}

}
