/*
 * Draws an animated pie chart of two amounts into an offscreen ARGB bitmap, which onDraw copies to
 * the screen. A drawView overload resets state, scales sizes by screen density, derives angles and
 * text steps, draws the bottom legend, and starts a Timer. From then on MyTimerTask posts TIMER_ID
 * to the Handler every 25 ms after a 500 ms delay. Each message widens the sweep by
 * deltaSweepAngle, redraws the wedge and its text into the bitmap, and calls invalidate; once the
 * sweep passes its target it is clamped and the timer cancelled. All state lives in fields, so
 * drawView must run before any draw method.
 */
package com.bramerex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bramerex.data.DeviceInfo;
import com.bramerex.utility.GLog;

import java.util.Timer;
import java.util.TimerTask;

public class CakeViewAnimation extends View {

	private String TAG = "CakeView";

	// 定时器的ID常量
	private static final int TIMER_ID = 256;
	// 每次刷新扇形增加的角度
	float deltaSweepAngle;
	// 剩余空间的扇形角度
	float leftSweepAngle;

	/**
	 * Current sweep of the single-mode wedge; it grows by deltaSweepAngle each tick and is clamped
	 * at 360.
	 */
	float singleDynamicSweepAngle;

	/**
	 * Current sweep of the left arc in two-value mode; it grows each tick and is clamped at
	 * leftSweepAngle.
	 */
	float leftDynamicSweepAngle;
	// 移动调用次数累加
	float count;
	// 具体百分比刷新的调次数的系数
	private float deltaTextTimes;
	private Context mContext;
	// 单独模式
	boolean singleFlag;

	/**
	 * Each start angle is minus half of its paired sweep, so the wedge is centred on the 0-degree
	 * (3 o'clock) axis; for example, -108 with 216 spans -108 to 108.
	 */
	private float[] startAngle = { -36, -72, -108, -144, -180 };
	private float[] sweepAngle = { 72f, 144f, 216f, 288f, 360f };
	/**
	 * At or below this height the percentage text is halved rather than scaled by density.
	 */
	private float minHeight = 300;
	/**
	 * 整个饼的View的长度
	 */
	private float cakeViewWidth;
	/**
	 * 整个饼的View的高度
	 */
	private float cakeViewHeight;

	/**
	 * Height reserved below the chart for the legend; it is scaled by adapterScale in the
	 * four-argument drawView.
	 */
	private float bottomHeight;
	private float textSize;

	private float textSizeBottom;

	private float cakeViewCenterX;

	private float cakeViewCenterY;
	/**
	 * 已兑换流量饼的半径
	 */
	private float exchangedRadius;
	/**
	 * 剩余流量的弧的开始角度
	 */
	private float leftStartAngle;

	/**
	 * 单独水晶球弧的开启角度
	 */
	private float singleStartAngle;

	/**
	 * Sits 10 scaled units inside the top edge, while exchangedRadius sits 20 units inside, so the
	 * left arc reaches past the filled circle.
	 */
	private float leftRadius;
	/**
	 * Sum of both amounts; it is set only by the four-argument drawView and is the divisor for
	 * every percentage.
	 */
	private int total;

	/**
	 * Colours are kept as hex strings and parsed with Color.parseColor on every draw.
	 */
	private String exchangedColor;
	private String leftColor;
	private String textColor;

	private Paint paint;
	/**
	 * Draws into bitmap, not onto the screen; onDraw copies the finished bitmap.
	 */
	private Canvas canvas;

	/**
	 * 已兑换流量的值
	 */
	private int exchanged;
	/**
	 * Raw left amount; the three-argument drawView shows it directly with an M suffix rather than
	 * as a percentage.
	 */
	private int left;
	/**
	 * 已兑换流量的百分比
	 */
	private int exchangedValue;
	/**
	 * 剩余流量百分比
	 */
	private int leftValue;
	/**
	 * 临时值
	 */
	private int exchangedValueTmp;
	private int leftValueTmp;
	private int singleValueTmp;
	/**
	 * 已兑换流量百分比 百分比刷新的步进长度
	 */
	private float exchangedTextDelta;
	/**
	 * 剩余流量百分比刷新的步进长度
	 */
	private float leftTextDelta;
	/**
	 * 单独水晶球刷新的步进长度
	 */
	private float singleTextDelta;
	/**
	 * 离屏绘制用的位图
	 */
	private Bitmap bitmap;
	/**
	 * 剩余流量饼View的矩形框
	 */
	private RectF rectBg;

	/**
	 * Screen density divided by 1.5, so it is 1 at density 1.5 and 2 at density 3.
	 */
	private float adapterScale;

	private boolean exchangedEnable;

	private boolean leftEnable;

	/**
	 * None of the constructors initialise drawing state; bitmap stays null, and onDraw draws
	 * nothing, until drawView runs.
	 */
	public CakeViewAnimation(Context context) {
		this(context, null);
	}

	public CakeViewAnimation(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CakeViewAnimation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Resets every field that the animation changes, so a repeated drawView starts from a clean
	 * state. It must run before the scaling steps, because those multiply bottomHeight and the
	 * text sizes in place.
	 */
	private void initVariable() {
		// 已兑换部分的颜色
		exchangedColor = "#009ee8";
		// 剩余部分的颜色
		leftColor = "#6ab82c";
		textColor = "#DC143C";

		// 底部view的高度
		bottomHeight = 50;
		// 百分比的大小
		textSize = 40;

		// 提示文字的大小
		textSizeBottom = 25;

		leftStartAngle = 0;

		leftSweepAngle = 0;

		leftDynamicSweepAngle = 0;

		// At 6 degrees per 25 ms tick, a full circle takes 60 ticks, about 1.5 s.
		deltaSweepAngle = 6;

		deltaTextTimes = 0;

		exchangedTextDelta = 0;
		leftTextDelta = 0;
		count = 0;

		exchangedValue = 0;

		leftValue = 0;
		// The exchanged percentage counts down from 100 while the left percentage counts up from
		// 0.
		exchangedValueTmp = 100;

		leftValueTmp = 0;
		exchangedEnable = false;
		leftEnable = false;

		singleFlag = false;
		// -90 degrees is 12 o'clock, so single-mode wedges grow clockwise from the top.
		singleStartAngle = -90;

		singleDynamicSweepAngle = 0;

		singleValueTmp = 0;

		singleTextDelta = 0;
		adapterScale = 1;
	}

	/**
	 * For example, exchanged 30 and left 70 give tmp 70, which is the third bucket (start -108,
	 * sweep 216). That gives 216/6 = 36 ticks, exchangedTextDelta 70/36 ≈ 1.94 and leftTextDelta
	 * 70/36 ≈ 1.94.
	 */
	private void calculateBaseInfo() {
		// 计算已兑换流量饼的未兑换流量饼的信息
		if (!singleFlag) {
			// If both amounts are zero, total is zero and the float division yields NaN. NaN fails
			// every range test, so it falls to the full-circle entry.
			float tmp = left / (float) total * 100;
			if (tmp > 0 && tmp <= 25) {
				leftStartAngle = startAngle[0];
				leftSweepAngle = sweepAngle[0];
			} else if (tmp > 25 && tmp <= 50) {
				leftStartAngle = startAngle[1];
				leftSweepAngle = sweepAngle[1];
			} else if (tmp > 50 && tmp <= 75) {
				leftStartAngle = startAngle[2];
				leftSweepAngle = sweepAngle[2];
			} else if (tmp > 75 && tmp <= 99.9f) {
				leftStartAngle = startAngle[3];
				leftSweepAngle = sweepAngle[3];
			} else {
				leftStartAngle = startAngle[4];
				leftSweepAngle = sweepAngle[4];
			}

			// Number of ticks the sweep needs to reach its target; the text interpolation stops
			// after this many ticks.
			deltaTextTimes = leftSweepAngle / deltaSweepAngle;
		} else {
			deltaTextTimes = 360 / deltaSweepAngle;
		}

		exchangedValue = Math.round(exchanged / (float) total * 100);
		// The spread from 100 down to the final exchanged percentage is split evenly over
		// deltaTextTimes ticks.
		exchangedTextDelta = (100 - exchangedValue) / deltaTextTimes;

		leftValue = Math.round(left / (float) total * 100);
		leftTextDelta = leftValue / deltaTextTimes;

		// With the 360-degree single sweep this is 100/60 ≈ 1.67 per tick.
		singleTextDelta = 100 / deltaTextTimes;
		// 水晶球半径
		exchangedRadius = cakeViewCenterY - 20 * adapterScale;

		// 水晶球剩余部分半径
		leftRadius = cakeViewCenterY - 10 * adapterScale;
		// The top is 10 scaled units and the bottom is centerY + leftRadius; since centerY -
		// leftRadius equals that top, the box is a 2·leftRadius square and arcs are circular.
		rectBg = new RectF(cakeViewCenterX - leftRadius, 10 * adapterScale,
				cakeViewCenterX + leftRadius, cakeViewCenterY + leftRadius);
	}

	/**
	 * The sweep is always a full circle, and the steps are in raw units rather than percent; for
	 * example, left 120 gives 60 ticks and 2 per tick.
	 */
	private void calculateBaseInfoExt() {
		// 计算已兑换流量饼的未兑换流量饼的信息
		deltaTextTimes = 360 / deltaSweepAngle;
		leftValue = left;

		leftTextDelta = leftValue / deltaTextTimes;

		singleTextDelta = leftValue / deltaTextTimes;

		// 水晶球剩余部分半径
		leftRadius = cakeViewCenterY - 10 * adapterScale;
		rectBg = new RectF(cakeViewCenterX - leftRadius, 10 * adapterScale, cakeViewCenterX
				+ leftRadius, cakeViewCenterY + leftRadius);

	}

	/** 画已兑换和剩余流量信息 */
	private void drawBottomView() {
		// 设置反锯齿
		paint.setAntiAlias(true);
		// Legend squares are as tall as the measured width of one Chinese character, used as its
		// height. Each square-plus-label group is centred in its half of the width: the startX
		// formula splits the leftover half-width evenly on both sides.
		paint.setStrokeCap(Cap.ROUND);
		// 已兑换流量部分
		paint.setStyle(Style.FILL);
		paint.setColor(Color.parseColor(exchangedColor));
		paint.setTextSize(textSizeBottom);
		// 取出已兑换流量文字的显示长度
		float exchangedTipTextWidth = paint.measureText("已兑换流量");
		float leftTipTextWidth = paint.measureText("可兑换流量");
		// 取出一个汉字的高度
		float tipHeight = paint.measureText("字");
		float tipDeltaDimens = 5 * adapterScale;

		GLog.i(TAG, "drawBottomView tipHeight = " + tipHeight);
		// 文字显示的开始动点(已兑换流量文字在中间偏左，可兑换流量文字在中间偏右)
		// 已兑换流量文字
		float exchangedStartX = (cakeViewCenterX - exchangedTipTextWidth
				- tipDeltaDimens - tipHeight) / 2;
		// The square's top is offset by adapterDimens, so it is shorter than tipHeight; its bottom
		// lines up with the label baseline at exchangedStopY.
		float exchangedStartY = cakeViewHeight - bottomHeight;

		float exchangedStopX = exchangedStartX + tipHeight;
		float exchangedStopY = exchangedStartY + tipHeight;

		float adapterDimens = 10 * adapterScale;

		canvas.drawRect(exchangedStartX, exchangedStartY + adapterDimens,
				exchangedStopX, exchangedStopY, paint);
		// 画文字
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor(textColor));
		paint.setTextSize(textSizeBottom);
		canvas.drawText("已兑换流量", exchangedStopX + tipDeltaDimens,
				exchangedStopY, paint);

		// 剩余部分
		paint.setStrokeCap(Cap.ROUND);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.parseColor(leftColor));

		paint.setTextSize(textSizeBottom);

		// Same centring formula as the exchanged group, shifted by cakeViewCenterX into the right
		// half.
		float leftStartX = (cakeViewCenterX - leftTipTextWidth
				- tipDeltaDimens - tipHeight) / 2 + cakeViewCenterX;
		float leftStartY = cakeViewHeight - bottomHeight;
		float leftStopX = leftStartX + tipHeight;
		float leftStopY = leftStartY + tipHeight;
		canvas.drawRect(leftStartX, leftStartY + adapterDimens, leftStopX,
				leftStopY, paint);

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor(textColor));
		paint.setTextSize(textSizeBottom);

		// 剩余流量文字
		canvas.drawText("可兑换流量", leftStopX + tipDeltaDimens, leftStopY, paint);
	}

	private void drawBottomViewExt() {
		// 设置反锯齿
		paint.setAntiAlias(true);
		// These are measured at whatever text size the paint already has and are only logged.
		// Positioning uses the estimate leftTipWidth = 5 characters × textSizeBottom.
		float leftTipTextWidth = paint.measureText("可兑换流量");
		// 取出一个汉字的高度
		float tipHeight = paint.measureText("字");

		String freeTip = "可兑换流量";
		float leftTipWidth = freeTip.length() * textSizeBottom;

		GLog.i(TAG, "drawBottomView tipHeight = " + tipHeight
				+ ", leftTipTipWidth = " + leftTipTextWidth);

		paint.setStrokeCap(Cap.ROUND);

		float startX = cakeViewCenterX - leftTipWidth / 2;
		// Baseline sits halfway down the bottom strip.
		float startY = cakeViewHeight - bottomHeight / 2;

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor(textColor));
		paint.setTextSize(textSizeBottom);
		// 空闲流量
		canvas.drawText(freeTip, startX, startY, paint);

	}

	/**
	 * In two-value mode the whole circle stands for the exchanged share; the left arc is painted
	 * over it afterwards.
	 */
	private void drawExchangedView() {
		// 画占整个蛋糕已兑换流量部分
		// 设置反锯齿
		paint.setAntiAlias(true);
		paint.setStrokeCap(Cap.ROUND);
		// 已兑换流量部分
		paint.setStyle(Style.FILL);
		paint.setColor(Color.parseColor(exchangedColor));
		canvas.drawCircle(cakeViewCenterX, cakeViewCenterY, exchangedRadius,
				paint);
		// 画边框
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor(textColor));
		canvas.drawCircle(cakeViewCenterX, cakeViewCenterY, exchangedRadius,
				paint);
	}

	/**
	 * CLEAR mode wipes the whole bitmap to transparent, because each tick redraws the growing
	 * wedge from scratch. This also erases the legend, which is why the caller redraws it.
	 */
	private void drawExchangedView(boolean flag) {
		if (flag) {
			Paint p = new Paint();
			p.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			canvas.drawPaint(p);
			p.setXfermode(new PorterDuffXfermode(Mode.SRC));

			// 设置反锯齿
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);

			// 画占整个蛋糕已兑换流量部分
			// 已兑换流量部分
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor(exchangedColor));
			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);
			// 画边框
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor(textColor));
			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);

			// 画数字
			paint.setTextSize(textSize);
			// 已兑换流量
			String percentTmp;
			// Once count reaches deltaTextTimes the exact value is shown; in single mode the only
			// positive share rounds to 100.
			if (count >= deltaTextTimes) {
				percentTmp = exchangedValue + "%";
			} else {
				singleValueTmp += singleTextDelta;
				percentTmp = singleValueTmp + "%";
			}

			float textWidth = paint.measureText(percentTmp);
			// The width of "%" stands in for glyph height to centre the baseline vertically.
			float textHeigh = paint.measureText("%");

			canvas.drawText(percentTmp, cakeViewCenterX - textWidth / 2,
					cakeViewCenterY + textHeigh / 2, paint);
		}
	}

	/**
	 * Same as drawExchangedView(boolean), but in the left colour, for when only the left amount is
	 * positive.
	 */
	private void drawLeftView(boolean flag) {
		if (flag) {
			Paint p = new Paint();
			p.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			canvas.drawPaint(p);
			p.setXfermode(new PorterDuffXfermode(Mode.SRC));
			// 画占整个蛋糕剩余流量部分
			// 设置反锯齿
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);
			// 剩余流量部分
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor(leftColor));

			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);
			// 画边框
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor(textColor));
			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);

			// 画数字
			paint.setTextSize(textSize);

			String percentTmp;
			if (count >= deltaTextTimes) {
				percentTmp = leftValue + "%";
			} else {
				singleValueTmp += singleTextDelta;
				percentTmp = singleValueTmp + "%";
			}

			float textWidth = paint.measureText(percentTmp);
			float textHeigh = paint.measureText("%");

			canvas.drawText(percentTmp, cakeViewCenterX - textWidth / 2,
					cakeViewCenterY + textHeigh / 2, paint);
		}
	}

	private void drawLeftViewExt(boolean flag) {
		if (flag) {
			Paint p = new Paint();
			p.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			canvas.drawPaint(p);
			p.setXfermode(new PorterDuffXfermode(Mode.SRC));
			// 画占整个蛋糕剩余流量部分
			// 设置反锯齿
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);
			// 剩余流量部分
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor(leftColor));
			// setAlpha must come after setColor, since setColor replaces alpha from the colour;
			// the later white setColor restores full opacity for the outline.
			paint.setAlpha(64);
			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);
			// 画边框
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor("#ffffff"));

			canvas.drawArc(rectBg, singleStartAngle, singleDynamicSweepAngle,
					true, paint);

			String freeTip = "可用流量";
			// Estimated label width of 4 characters × textSizeBottom, which assumes square glyphs.
			float freeTipLength = freeTip.length();
			float leftTipTextWidth = freeTipLength * textSizeBottom;

			float leftTipTextHeight = textSizeBottom;

			float dimensDelta = 2;

			String valueText;
			if (count >= deltaTextTimes) {
				valueText = leftValue + "M";

			} else {
				singleValueTmp += singleTextDelta;
				valueText = singleValueTmp + "M";

			}

			// 画数字
			paint.setTextSize(textSize);

			// Measured at textSize, before the paint switches to textSizeBottom for the label, so
			// the width matches the size the amount is drawn in.
			float textWidth = paint.measureText(valueText);
			float textHeigh = paint.measureText("M");

			paint.setColor(Color.parseColor(textColor));
			paint.setTextSize(textSizeBottom);

			// The label baseline sits just above the centre and the amount baseline sits below it,
			// so the two lines stack.
			canvas.drawText(freeTip, cakeViewCenterX - leftTipTextWidth / 2,
					cakeViewCenterY - (leftTipTextHeight / 2 + dimensDelta),
					paint);

			paint.setTextSize(textSize);
			canvas.drawText(valueText, cakeViewCenterX - textWidth / 2,
					cakeViewCenterY + textHeigh, paint);
		}
	}

	/** 画已兑换和剩余流量的饼View */
	final void drawViewAndText() {
		// Called on every tick; it redraws into the bitmap, then invalidate makes onDraw copy the
		// new frame. In single mode exactly one enable flag is true, so only one wedge is drawn.
		if (singleFlag) {
			drawExchangedView(exchangedEnable);
			drawLeftView(leftEnable);
			// Needed because the clear in the wedge method erased the legend drawn once in
			// drawView.
			drawBottomView();
			// 每次调用invalidated()都会再次调用onDraw()方法
			invalidate();
		} else {
			// 画已兑换流量部分
			drawExchangedView();
			// 设置反锯齿
			paint.setAntiAlias(true);
			paint.setStrokeCap(Cap.ROUND);
			// 剩余流量部分
			paint.setStyle(Style.FILL);
			paint.setColor(Color.parseColor(leftColor));
			canvas.drawArc(rectBg, leftStartAngle, leftDynamicSweepAngle, true,
					paint);
			// 画边框
			paint.setStyle(Style.STROKE);
			paint.setColor(Color.parseColor(textColor));
			canvas.drawArc(rectBg, leftStartAngle, leftDynamicSweepAngle, true,
					paint);

			// 画数字
			paint.setTextSize(textSize);
			// 已兑换流量

			String percentTmp;
			String percentLeftTmp;
			if (count >= deltaTextTimes) {
				percentTmp = exchangedValue + "%";
				percentLeftTmp = leftValue + "%";
			} else {
				exchangedValueTmp -= exchangedTextDelta;
				leftValueTmp += leftTextDelta;
				percentTmp = exchangedValueTmp + "%";
				percentLeftTmp = leftValueTmp + "%";
			}

			float textWidth = paint.measureText(percentTmp);
			float textHeigh = paint.measureText("%");

			// x = cx - (R + w)/2 centres the exchanged text at cx - R/2; for example, R 200 and w
			// 60 give a span from cx-130 to cx-70.
			float delta = (exchangedRadius - textWidth) / 2;
			textWidth += delta;

			canvas.drawText(percentTmp, cakeViewCenterX - textWidth,
					cakeViewCenterY + textHeigh / 2, paint);

			// 剩余流量
			float textLeftWidth = paint.measureText(percentLeftTmp);
			// Mirrors this on the right: the left text starts at cx + (leftRadius - w)/2, so its
			// centre is at cx + leftRadius/2.
			delta = (leftRadius - textLeftWidth) / 2;

			canvas.drawText(percentLeftTmp, cakeViewCenterX + delta,
					cakeViewCenterY + textHeigh / 2, paint);

			// 每次调用invalidated()都会再次调用onDraw()方法
			invalidate();
		}
	}

	/**
	 * Draws only in single mode; with a zero left amount each tick draws nothing.
	 */
	final void drawViewAndTextExt() {
		if (singleFlag) {
			drawLeftViewExt(leftEnable);

			// 每次调用invalidated()都会再次调用onDraw()方法
			invalidate();
		}
	}

	// 画底部Bitmap信息
	public void drawView(Context mContext, int width, int height,
			int exchangedValue, int leftValue) {

		// 初始化变量值
		initVariable();

		this.mContext = mContext;
		canvas = new Canvas();
		paint = new Paint(Paint.DITHER_FLAG);
		// Bitmap.createBitmap throws IllegalArgumentException if width or height is zero or
		// negative.
		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		cakeViewWidth = width;
		cakeViewHeight = height;

		this.exchanged = exchangedValue;
		this.left = leftValue;
		this.total = this.exchanged + this.left;

		// For example, density 3.0 gives a scale of 2, so bottomHeight becomes 100 and
		// textSizeBottom 50.
		adapterScale = (float) (DeviceInfo.getInstance().getScreenDensity() / 1.5);
		bottomHeight *= adapterScale;
		if (height <= minHeight) {
			textSize *= 0.5;
		} else {
			textSize *= adapterScale;
		}

		textSizeBottom *= adapterScale;

		cakeViewCenterX = width / 2;
		// The centre excludes the legend strip, so the chart fits above it.
		cakeViewCenterY = (height - bottomHeight) / 2;

		exchangedEnable = exchangedValue > 0;
		leftEnable = leftValue > 0;

		// True when exactly one amount is positive, for example exchanged 0 and left 50.
		singleFlag = (exchangedEnable != leftEnable);
		// 计算每次需要重画的信息
		calculateBaseInfo();
		// 画底部信息
		drawBottomView();
		// 定义Handler
		mHandler = new Handler() {
			// Handler() binds to the calling thread's Looper, so drawView must be called on a
			// thread with a Looper. Timer ticks from its own thread are delivered here, and all
			// drawing happens on this thread.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMER_ID:
					count++;
					if (singleFlag) {
						singleDynamicSweepAngle = singleDynamicSweepAngle
								+ deltaSweepAngle;
						// The test is strictly greater, so after 60 ticks the angle is exactly
						// 360; the 61st tick reaches 366, is clamped, and stops the timer.
						if (singleDynamicSweepAngle > 360) {
							singleDynamicSweepAngle = 360;
							if (mTimerTask != null) {
								mTimerTask.cancel();
								mTimerTask = null;
							}
							if (mTimer != null) {
								mTimer.cancel();
								mTimer = null;
							}
						}
					} else {
						leftDynamicSweepAngle = leftDynamicSweepAngle
								+ deltaSweepAngle;
						// For example, a 216 target is reached after 36 ticks, and the 37th tick
						// clamps it and stops the timer.
						if (leftDynamicSweepAngle > leftSweepAngle) {
							// 最后的圆弧应该为真实的角度
							leftDynamicSweepAngle = leftSweepAngle;
							if (mTimerTask != null) {
								mTimerTask.cancel();
								mTimerTask = null;
							}
							if (mTimer != null) {
								mTimer.cancel();
								mTimer = null;
							}
						}
					}
					// 每次改变角度，重画界面
					drawViewAndText();
					break;
				default:
					break;
				}
			}
		};
		// 停止上一次的动画
		cancle();
		// The old timer is cancelled first, so only one task posts to the newly assigned handler.
		mTimer = new Timer();
		mTimerTask = new MyTimerTask(this);
		// After a 500 ms delay it fires every 25 ms, which is 6 degrees per tick, or 240 degrees
		// per second.
		mTimer.schedule(mTimerTask, 500, 25);
	}

	/**
	 * Shows only a left amount: there is no legend strip or total, text always scales with
	 * density, and the exchanged flag is false, so single mode holds only when leftValue is
	 * positive.
	 */
	public void drawView(Context mContext, int width, int height, int leftValue) {

		// 初始化变量值
		initVariable();

		this.mContext = mContext;
		canvas = new Canvas();
		paint = new Paint(Paint.DITHER_FLAG);
		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		cakeViewWidth = width;
		cakeViewHeight = height;

		this.left = leftValue;

		adapterScale = (float) (DeviceInfo.getInstance().getScreenDensity() / 1.5);
		textSize *= adapterScale;

		textSizeBottom *= adapterScale;

		cakeViewCenterX = width / 2;
		// The centre is the true middle, because this variant reserves no bottom strip.
		cakeViewCenterY = height / 2;

		exchangedEnable = false;

		leftEnable = leftValue > 0;

		singleFlag = (exchangedEnable != leftEnable);
		// 计算每次需要重画的信息
		calculateBaseInfoExt();
		// 定义Handler
		mHandler = new Handler() {
			// Same tick logic as the four-argument variant, minus the two-value branch; if single
			// mode is off, nothing here cancels the timer.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TIMER_ID:
					count++;
					if (singleFlag) {
						singleDynamicSweepAngle = singleDynamicSweepAngle
								+ deltaSweepAngle;
						if (singleDynamicSweepAngle > 360) {
							singleDynamicSweepAngle = 360;
							if (mTimerTask != null) {
								mTimerTask.cancel();
								mTimerTask = null;
							}
							if (mTimer != null) {
								mTimer.cancel();
								mTimer = null;
							}
						}
					}
					// 每次改变角度，重画界面
					drawViewAndTextExt();
					break;
				default:
					break;
				}
			}
		};
		// 停止上一次的动画
		cancle();
		// The timer is restarted after cancle, with the same 500 ms delay and 25 ms period.
		mTimer = new Timer();
		mTimerTask = new MyTimerTask(this);
		mTimer.schedule(mTimerTask, 500, 25);
	}

	/**
	 * The null checks make repeated calls no-ops; fields are nulled so drawView can start a new
	 * timer.
	 */
	public void cancle() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The bitmap is null until drawView runs, so nothing is drawn before then.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	// 定时器
	Handler mHandler;
	/**
	 * Package-private so MyTimerTask can reach mHandler.
	 */
	Timer mTimer;
	TimerTask mTimerTask;
}
