/*
 * Draws an animated pie chart of two integer values into an offscreen bitmap, and onDraw copies
 * that bitmap to the screen. drawView resets state and creates the bitmap. It scales sizes to
 * screen density, picks single or two-value mode and precomputes the target angles and per-frame
 * text steps. It then starts a Timer whose task posts ticks to a CakeViewTimerHandler. That
 * handler grows the sweep angle, stops the timer once the target is passed and calls
 * drawViewAndText, which redraws the bitmap and invalidates the view. The fields without private
 * are the state shared with that handler.
 */
package com.bramerex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.bramerex.data.DeviceInfo;
import com.bramerex.utility.GLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Nothing is shown until drawView has run, because onDraw only copies the bitmap that drawView
 * creates.
 */
public class CakeViewAnimationExt extends View {
	private String TAG = CakeViewAnimationExt.class.getSimpleName();
	/**
	 * Same code as the literal 256 that the refresh task posts and the timer handler checks.
	 */
	private static final int TIMER_ID = 256;   //定时器ID
	
	private RectF rectBg;  //矩形
	private Bitmap bitmap;  //位图
	private Context mContext;
	private Canvas canvas;

	private float adapterScale;  //适配比例
	private float cakeViewWidth;  //视图宽度
	private float cakeViewHeight;  //视图高度
	private float cakeViewCenterX;  //中心X
	private float cakeViewCenterY;  //中心Y
	/**
	 * Heights at or below this halve the base text size in drawView instead of scaling it by
	 * density.
	 */
	private float minHeight = 300;  //最小高度

	private float exchangedRadius;  //内圆半径
	private float leftRadius;  //外圆半径
	private String exchangedColor;  //已换流量颜色
	private String leftColor;  //可用流量颜色
	private String textColor;  //简介颜色
	private float bottomHeight;  //底部高度
	private float textSize;  //默认文本大小
	private float textSizeBottom;  //底部文本大小

	private float leftStartAngle;  //可用流量起始角度
	/**
	 * Target sweep in two-value mode; the timer handler clamps leftDynamicSweepAngle to it.
	 */
	float leftSweepAngle;  //可用流量终结角度
	float leftDynamicSweepAngle;  //可用流量终结动画角度
	/**
	 * Each start and sweep pair centers the wedge on 0 degrees: start -72 with sweep 144 spans -72
	 * to 72. Sweeps are fifths of a circle, chosen by which quarter the share falls in.
	 */
	private float[] startAngle = { -36, -72, -108, -144, -180 };  //起始角度数值
	private float[] sweepAngle = { 72, 144, 216, 288, 360 };  //终端角度数值
	/**
	 * Degrees added per tick, so a full 360 takes 60 ticks of 25 ms.
	 */
	float deltaSweepAngle;  //旋转角速度
	/**
	 * Ticks the sweep needs to reach its target; text counts up over that many frames and shows
	 * the exact value once count reaches it.
	 */
	private float deltaTextTimes;  //角速度调节系数

	private float exchangedTextDelta;  //已换流量变化量
	private float leftTextDelta;  //可用流量变化量

	// 定时绘图
	float count; // 临时变量
	Timer mTimer; // 定时
	TimerTask mTimerTask; // 定时任务
	/**
	 * Created in drawView through the no-argument Handler constructor, so ticks are handled on the
	 * thread that called drawView, which must have a Looper.
	 */
	Handler mHandler;    // 处理器

	private int exchanged; //已换流量
	private int left;  //可用流量
	private int total;  //总流量
	private int exchangedValue;  //已兑换比例值
	private int leftValue;  //可用值
	private int exchangedValueTmp;  //已兑换临时值
	private int leftValueTmp;  //可用临时值

	private boolean exchangedEnable;  //已兑换有效与否
	private boolean leftEnable;  //可用有效与否
	/**
	 * True when the first value is not above the second; then one wedge sweeps a full circle from
	 * the top.
	 */
	boolean singleFlag;  //单一状态
	private Paint p;

	private float singleStartAngle;  //单一旋转起始角度
	float singleDynamicSweepAngle;  //单一旋转动态角度
	private int singleValueTmp;  //单一数值临时值
	private float singleTextDelta;  //单一数值增量

	public CakeViewAnimationExt(Context context) {
		this(context, null);
	}

	public CakeViewAnimationExt(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CakeViewAnimationExt(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * drawView calls this first, so the density scaling applied there starts from the base sizes
	 * each time instead of compounding over repeated calls.
	 */
	private void initVariable()
	{
		exchangedColor = "#009ee8";  //已兑换蓝色
		leftColor = "#6ab82c";  //可用绿色
		textColor = "#DC143C";  //文本猩红色
		bottomHeight = 50;  //底部高度50
		textSize = 40;  //文本大小40
		textSizeBottom = 25;  //底部文本大小

		/********************************************/
		leftStartAngle = 0;  //可用流量起始角度
		leftSweepAngle = 0;  //可用流量终结角度
		leftDynamicSweepAngle = 0;  //可用流量终结动画角度
		deltaSweepAngle = 6;  //旋转角速度
		deltaTextTimes = 0;  //角速度调节系数

		/********************************************/
		exchangedTextDelta = 0;  //已换流量变化量
		leftTextDelta = 0;  //可用流量变化量

		/********************************************/
		count = 0;  //计数器
		exchangedValue = 0;  //已兑换比例值
		leftValue = 0;  //可用值
		// Counts down from 100 toward exchangedValue in two-value mode.
		exchangedValueTmp = 100;  //已兑换临时值
		leftValueTmp = 0;  //可用临时值

		/********************************************/
		exchangedEnable = false;  //已兑换有效与否
		leftEnable = false;  //可用有效与否
		singleFlag = false;  //单一状态

		/********************************************/
		singleStartAngle = -90;  //单一旋转起始角度
		singleDynamicSweepAngle = 0;  //单一旋转动态角度
		singleValueTmp = 0;  //单一数值临时值
		singleTextDelta = 0;  //单一数值增量
		
		adapterScale = 1.0f;  //适配比例值
	}
	
	/**
	 * Turns the values into the target wedge, the frame count deltaTextTimes, per-frame text steps
	 * and the chart bounds. It reads the center and adapterScale, so drawView calls it only after
	 * setting those.
	 */
	private void calculateBaseInfo() {
		if (!singleFlag) {
			// In this mode exchanged is larger, so total equals exchanged and the share is below
			// 100. Example: left 40 and exchanged 100 give 40, so start -72 and sweep 144, and 144
			// / 6 = 24 frames.
			float leftParam = ((float) left / total) * 100;
			// A share above 99.9 takes the last pair, which is a full circle. A share of 0 keeps
			// the sweep of 0 from initVariable, so no arc is drawn.
			if (leftParam > 0 && leftParam <= 25) {
				leftStartAngle = startAngle[0];
				leftSweepAngle = sweepAngle[0];
			} else if (leftParam > 25 && leftParam <= 50) {
				leftStartAngle = startAngle[1];
				leftSweepAngle = sweepAngle[1];
			} else if (leftParam > 50 && leftParam <= 75) {
				leftStartAngle = startAngle[2];
				leftSweepAngle = sweepAngle[2];
			} else if (leftParam > 75 && leftParam <= 99.9f) {
				leftStartAngle = startAngle[3];
				leftSweepAngle = sweepAngle[3];
			} else if (leftParam > 99.9f) {
				leftStartAngle = startAngle[4];
				leftSweepAngle = sweepAngle[4];
			}
			// 取出图例转换系数
			deltaTextTimes = (leftSweepAngle / deltaSweepAngle);
		} else {
			// Single mode always sweeps the full circle: 360 / 6 = 60 frames.
			deltaTextTimes = (360 / deltaSweepAngle);
		}

		// In two-value mode total equals exchanged, so this is 100 and exchangedTextDelta is 0. In
		// single mode it is exchanged as a rounded percentage of left.
		exchangedValue = Math.round(((float) exchanged / total) * 100);
		exchangedTextDelta = (100 - exchangedValue) / deltaTextTimes;

		leftValue = left;
		// 防止步长位0
		leftTextDelta = leftValue / deltaTextTimes;
		leftTextDelta = leftTextDelta < 1 ? 1 : leftTextDelta;

		// Unlike leftTextDelta, this step is not clamped, so a value below deltaTextTimes gives a
		// step under 1.
		singleTextDelta = leftValue / deltaTextTimes;

		// 设置两个圆的半径
		exchangedRadius = cakeViewCenterY - 20 * adapterScale;
		leftRadius = cakeViewCenterY - 10 * adapterScale;
		// Square bounds for drawArc. A top at 10 * adapterScale and a side of 2 * leftRadius put
		// its center on cakeViewCenterY. Example: height 400 and scale 1 give radius 190 and
		// bounds from 10 to 390 around 200.
		rectBg = new RectF((cakeViewCenterX - leftRadius), 10 * adapterScale,
				(cakeViewCenterX + leftRadius), 10 * adapterScale + 2
						* leftRadius);
	}
	
	/**
	 * Single-mode counterpart of calculateBaseInfo: a fixed 60-frame full sweep, text steps
	 * without the minimum of 1, and only the outer radius and bounds.
	 */
	private void calculateBaseInfoExt() {
		deltaTextTimes = (360 / deltaSweepAngle);

		leftValue = left;
		leftTextDelta = leftValue / deltaTextTimes;

		singleTextDelta = leftValue / deltaTextTimes;

		// 设置圆的半径
		leftRadius = cakeViewCenterY - 10 * adapterScale;
		rectBg = new RectF((cakeViewCenterX - leftRadius), 10 * adapterScale,
				(cakeViewCenterX + leftRadius), 10 * adapterScale + 2
						* leftRadius);
	}

	/**
	 * Draws a two-entry legend along the bottom, with a colour swatch and a label for each value,
	 * one entry centered in each half of the width.
	 */
	private void drawBottomView() {
		p.setAntiAlias(true);  //抗锯齿
		p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
		p.setStyle(Paint.Style.FILL);  //填充风格
		p.setColor(Color.parseColor(exchangedColor));  //已兑换颜色
		p.setTextSize(textSizeBottom);  //文本大小
		float exchangedTextWidth = p.measureText("已兑换流量");  //已兑换文本宽度
		float leftTipTipWidth = p.measureText("可兑换流量");  //可用文本宽度
		// The width of one character serves as the swatch side and as an estimate of text height.
		float tipHeight = p.measureText("字");  //单字文本宽度
		float dynamicSpace = 5 * adapterScale;  //块间空隙
		GLog.i(TAG, "drawBottomView tipHeight = "+tipHeight);
		// Centers swatch, gap and label within the left half, with half of the leftover width as
		// the start offset.
		float startX = ((cakeViewCenterX - exchangedTextWidth - dynamicSpace - tipHeight) / 2);
		float startY = cakeViewHeight - bottomHeight;
		float endX = startX + tipHeight;
		float endY = startY + tipHeight;
		// The swatch top is pushed down 10 scaled px while its bottom sits on the label baseline
		// endY.
		canvas.drawRect(startX, startY + 10 * adapterScale, endX,  //绘制矩形
				endY, p);
		p.setStyle(Paint.Style.STROKE);  //边框风格
		p.setColor(Color.parseColor(textColor));  //文本颜色
		p.setTextSize(textSizeBottom);  //文本大小
		canvas.drawText("已兑换流量", endX + dynamicSpace, endY, p);  //绘制已兑换的文本
		p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆角
		p.setStyle(Paint.Style.FILL);  //填充风格
		p.setColor(Color.parseColor(leftColor));  //可用颜色
		p.setTextSize(textSizeBottom);  //文本大小
		startX = ((cakeViewCenterX - leftTipTipWidth - dynamicSpace - tipHeight) / 2);
		// Same centering, shifted into the right half.
		startX += cakeViewCenterX;
		startY = cakeViewHeight - bottomHeight;
		endX = startX + tipHeight;
		endY = startY + tipHeight;
		canvas.drawRect(startX, startY + 10 * adapterScale, endX,  //绘制矩形
				endY, p);
		p.setStyle(Paint.Style.STROKE);  //边框风格
		p.setColor(Color.parseColor(textColor));  //文本颜色
		p.setTextSize(textSizeBottom);  //文本大小
		canvas.drawText("可兑换流量", endX + dynamicSpace, endY, p);  //绘制可兑换文本
	}
	
	private void drawBottomViewExt() {
		p.setAntiAlias(true);  //抗锯齿
		float leftTipTipWidth = p.measureText("可兑换流量");  //可用文本宽度
		float tipHeight = p.measureText("字");  //单字文本宽度
		// Estimates the label width as character count times textSizeBottom, treating each glyph
		// as a square.
		float leftTipWidth = "可兑换流量".length() * textSizeBottom;
		GLog.i(TAG, "drawBottomView tipHeight = "+tipHeight+", leftTipTipWidth = "+leftTipTipWidth);
		p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
		float startX = cakeViewCenterX - leftTipWidth / 2;
		// The baseline sits halfway into the bottom band.
		float startY = cakeViewHeight - bottomHeight / 2;
		p.setStyle(Paint.Style.STROKE);  //边框风格
		p.setColor(Color.parseColor(textColor));  //文本颜色
		p.setTextSize(textSizeBottom);  //文本大小
		canvas.drawText("可兑换流量", startX, startY, p);  //绘制可兑换文本
	}

	/**
	 * Two-value background: a filled disc at exchangedRadius with a white outline, drawn under the
	 * left wedge.
	 */
	private void drawExchangedView() {
		p.setAntiAlias(true);  //抗锯齿
		p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
		p.setStyle(Paint.Style.FILL);  //填充风格
		p.setColor(Color.parseColor(exchangedColor));  //已兑换颜色
		canvas.drawCircle(cakeViewCenterX, cakeViewCenterY, exchangedRadius, p);  //绘制已兑换的圆
		p.setStyle(Paint.Style.STROKE);  //边框风格
		p.setColor(Color.parseColor("#ffffff"));  //边框颜色为白色
		canvas.drawCircle(cakeViewCenterX, cakeViewCenterY, exchangedRadius, p);  //绘制边框
	}

	/**
	 * drawView sets singleFlag only when exchanged is not above left, which also makes
	 * exchangedEnable false, so in single mode this call draws nothing.
	 */
	private void drawExchangedView(boolean enabled) {
		if (enabled) {
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  
			canvas.drawPaint(paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			p.setAntiAlias(true);  //抗锯齿
			p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
			p.setStyle(Paint.Style.FILL);  //填充风格
			p.setColor(Color.parseColor(exchangedColor));  //已兑换颜色
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线
					singleDynamicSweepAngle, true, p);
			p.setStyle(Paint.Style.STROKE);  //边框风格
			p.setColor(Color.parseColor(textColor));  //边框颜色为文本颜色
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线边框
					singleDynamicSweepAngle, true, p);
			p.setTextSize(textSize);  //字体大小
			String singleValueTextValue;
			if (count >= deltaTextTimes) {
				singleValueTextValue = exchangedValue + "%";
			} else {
				singleValueTmp += singleTextDelta;
				singleValueTextValue = singleValueTmp + "%";
			}
			float sValueWidth = p.measureText(singleValueTextValue);
			float sSymbolWidth = p.measureText("%");
			float sValueStartX = (sValueWidth) / 2;
			float sValueStartY = sSymbolWidth / 2;
		}
	}

	/**
	 * Single-mode frame: clears the bitmap, draws the growing wedge from the top at alpha 200,
	 * outlines it in white and centers the running value with an M suffix.
	 */
	private void drawLeftView(boolean enabled) {
		if (enabled) {
			Paint paint = new Paint();
			// Clearing the whole bitmap each frame removes the previous value text before the
			// larger wedge and the new text are drawn.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  
			canvas.drawPaint(paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			p.setAntiAlias(true);  //抗锯齿
			p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
			p.setStyle(Paint.Style.FILL);  //填充风格
			p.setColor(Color.parseColor(leftColor));  //可用颜色
			// setColor also sets alpha from the colour, so the alpha has to be set after it.
			p.setAlpha(200);  //修改透明度
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线
					singleDynamicSweepAngle, true, p);
			p.setStyle(Paint.Style.STROKE);  //边框风格
			p.setColor(Color.parseColor("#ffffff"));  //边框颜色为白色
			p.setAlpha(255);  //修改透明度
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线边框
					singleDynamicSweepAngle, true, p);
			p.setTextSize(textSize);  //字体大小
			String singleValueTextValue;
			if (count >= deltaTextTimes) {
				singleValueTextValue = leftValue + "M";
			} else {
				// The += narrows to int, so the counter gains the whole part of singleTextDelta
				// each tick. Example: left 100 gives a step of about 1.67, so the text runs 1, 2
				// up to 59, and at count 60 it shows 100.
				singleValueTmp += singleTextDelta;
				singleValueTextValue = singleValueTmp + "M";
			}
			float sValueWidth = p.measureText(singleValueTextValue);
			float sSymbolWidth = p.measureText("M");
			float sValueStartX = (sValueWidth) / 2;
			// Half the width of M stands in for half the glyph height, which puts the text roughly
			// on the vertical center.
			float sValueStartY = sSymbolWidth / 2;
			canvas.drawText(singleValueTextValue,  
					(cakeViewCenterX - sValueStartX),
					(cakeViewCenterY + sValueStartY), p);
		}
	}
	
	/**
	 * Variant of drawLeftView with a lighter fill at alpha 64 and two text lines at the center: a
	 * fixed label above and the running value below.
	 */
	private void drawLeftViewExt(boolean enabled) {
		if (enabled) {
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  
			canvas.drawPaint(paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			p.setAntiAlias(true);  //抗锯齿
			p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
			p.setStyle(Paint.Style.FILL);  //填充风格
			p.setColor(Color.parseColor(leftColor));  //可用颜色
			p.setAlpha(64);  //修改透明度
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线
					singleDynamicSweepAngle, true, p);
			p.setStyle(Paint.Style.STROKE);  //边框风格
			p.setColor(Color.parseColor("#ffffff"));  //边框颜色为白色
			canvas.drawArc(rectBg,singleStartAngle,  //绘制弧线边框
					singleDynamicSweepAngle, true, p);
			// The label width is estimated as character count times textSizeBottom, as in
			// drawBottomViewExt.
			float freeTipLength = "可用流量".length();  //可用文本字数
			float leftTipTextWidth = freeTipLength * textSizeBottom;
			float tipHeight = textSizeBottom;
			String singleValueTextValue;
			if (count >= deltaTextTimes) {
				singleValueTextValue = leftValue + "M";
			} else {
				singleValueTmp += singleTextDelta;
				singleValueTextValue = singleValueTmp + "M";
			}
			p.setTextSize(textSize);  //字体大小
			float sValueWidth = p.measureText(singleValueTextValue);
			float sSymbolWidth = p.measureText("M");
			p.setColor(Color.parseColor(textColor));  //文本颜色
			p.setTextSize(textSizeBottom);  //文本大小
			canvas.drawText("可用流量",  //绘制可用文本
					cakeViewCenterX - leftTipTextWidth / 2,
					cakeViewCenterY - tipHeight / 2 - 2, p);
			p.setTextSize(textSize);  //字体大小
			canvas.drawText(singleValueTextValue,  //绘制数值文本
					cakeViewCenterX - sValueWidth / 2,
					cakeViewCenterY + sSymbolWidth, p);
		}
	}

	/**
	 * Redraws one frame into the bitmap from the state that the timer handler has just updated.
	 * invalidate() then requests onDraw to copy the frame to the screen.
	 */
	final void drawViewAndText() {
		if (singleFlag) {  //单一值使用
			drawExchangedView(exchangedEnable);
			drawLeftView(leftEnable);
			invalidate();
		} else {
			// This branch does not clear the bitmap, so the disc and wedge repaint over the
			// previous frame.
			drawExchangedView();
			p.setAntiAlias(true);  //抗锯齿
			p.setStrokeCap(Paint.Cap.ROUND);  //端点为圆
			p.setStyle(Paint.Style.FILL);  //填充风格
			p.setColor(Color.parseColor(leftColor));  //可用颜色
			canvas.drawArc(rectBg, leftStartAngle, leftDynamicSweepAngle,  //绘制可用弧
					true, p);
			p.setStyle(Paint.Style.STROKE);  //边框风格
			p.setColor(Color.parseColor("#ffffff"));  //边框颜色为白色
			canvas.drawArc(rectBg, leftStartAngle, leftDynamicSweepAngle,  //绘制可用弧边框
					true, p);
			p.setTextSize(textSize);  //字体大小
			String exchangedValueText;
			String leftValueText;
			if (count >= deltaTextTimes) {
				exchangedValueText = exchangedValue + "M";
				leftValueText = leftValue + "M";
			} else {
				// exchangedTextDelta is 0 here, so this stays at 100. leftValueTmp rises by at
				// least 1 per frame because leftTextDelta is clamped.
				exchangedValueTmp -= exchangedTextDelta;
				leftValueTmp += leftTextDelta;
				exchangedValueText = exchangedValueTmp + "M";
				leftValueText = leftValueTmp + "M";
			}
			float exchangedValueWidth = p.measureText(exchangedValueText);
			float symbolWidth = p.measureText("M");
			float exchangedValueStartX = exchangedValueWidth
					+ (exchangedRadius - exchangedValueWidth) / 2;
			float exchangedValueStartY = symbolWidth / 2;
			float leftValueWidth = p.measureText(leftValueText);
			// Centers the value between the circle's center and its right edge, inside the wedge,
			// which is centered on 0 degrees.
			float leftValueStartX = ((leftRadius - leftValueWidth) / 2);
			canvas.drawText(leftValueText, cakeViewCenterX
					+ leftValueStartX, cakeViewCenterY + symbolWidth / 2, p);
			invalidate();
		}
	}
	
	private void drawViewAndTextExt() {
		if (singleFlag) {  //单一值使用
			drawLeftViewExt(leftEnable);
			invalidate();
		}
	}

	/**
	 * Cancels the task and the timer and nulls both; it does nothing when neither is scheduled.
	 */
	public void cancle() {
		if (mTimerTask != null) {
			mTimerTask.cancel(); // 将原任务从队列中移除
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Starts a new animation for valueP and valueF on a fresh width by height bitmap. Call it on a
	 * thread with a Looper, because the handler created here binds to that thread.
	 */
	public void drawView(Context context, int width, int height, int valueP,
			int valueF) {
		initVariable();  //初始化变量
		mContext = context;  //当前上下文
		canvas = new Canvas();  //创建画布
		p = new Paint(Paint.DITHER_FLAG);  //设置画笔
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  //设置位图
		canvas.setBitmap(bitmap);  //绑定位图

		cakeViewWidth = width;  //视图宽度
		cakeViewHeight = height;  //视图高度
		exchanged = valueP;  //已经兑换流量
		left = valueF;  //剩余流量
		//取数据中最大值
		total = (exchanged > left) ? exchanged : left; 
		//设置适配系数
		adapterScale = (float) (DeviceInfo.getInstance().getScreenDensity() / 1.5);
		// Example: density 3.0 gives adapterScale 2, which doubles bottomHeight, textSizeBottom
		// and, above minHeight, textSize.
		bottomHeight *= adapterScale;  //底部高度修正
		//修改最小高度
		if (height <= minHeight) {
			textSize *= 0.5f;
		} else {
			textSize *= adapterScale;  //动态适配文本大小
		}
		textSizeBottom *= adapterScale;  //动态适配文本大小

		cakeViewCenterX = width / 2;  //视图的中心X
		cakeViewCenterY = height / 2;  //视图的中心Y

		exchangedEnable = exchanged > left;  //已换使能
		leftEnable = left > 0;  //可用使能
		// total is the larger value, so in single mode it equals left, and exchangedEnable above
		// is false.
		singleFlag = valueP <= valueF ? true : false;  //单一状态

		// 初始化SweepAngle 饼状图中弧的变化率以及文字的变化率
		calculateBaseInfo();

		cancle();  //停止上一次的动画
		mHandler = new CakeViewTimerHandler(this);
		mTimer = new Timer();
		mTimerTask = new CakeViewRefreshTask(this);
		// The first tick comes after 500 ms, then one every 25 ms on the Timer thread; each tick
		// only posts to the handler.
		mTimer.schedule(mTimerTask, 500, 25);
	}

	/**
	 * Only copies the offscreen bitmap; all chart drawing happens in drawViewAndText on the
	 * handler's thread.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}
}
