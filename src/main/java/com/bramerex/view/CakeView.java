/*
 * Draws a two-part pie chart into an off-screen bitmap: a full circle for the exchanged amount, a
 * wedge for the remaining amount on top of it, a percentage label on each, and a colour legend in
 * a strip along the bottom. drawView must run first, because it creates the canvas, paint and
 * bitmap, stores the amounts and centre, then calls the exchanged, left and bottom helpers in that
 * order. All three helpers share the one Paint and Canvas fields, so each sets its own style,
 * colour and text size before drawing. onDraw only copies the finished bitmap to the screen.
 */
package com.bramerex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bramerex.utility.GLog;

public class CakeView extends View {

	private String TAG = "CakeView";
	private float cakeViewWidth;
	private float cakeViewHeight;

	private int cakeViewCenterX;
	private int cakeViewCenterY;

	private Canvas canvas;
	private Paint p;
	private Bitmap bitmap;
	private Context mContext;

	private RectF rectBg;

	private int total;
	private int exchanged;
	private int left;
	private int exchangedRadius;
	private int leftRadius;

	// arc start and sweep angles, chosen by the share of the remaining amount
	private float[] startAngle = { -36,-72,-108,-144,-180 };
	private float[] sweepAngle = { 72, 144, 216, 288, 360 };

	private String exchangedColor = "#009ee8";
	private String leftColor = "#6ab82c";
	private String textColor = "#ffffff";

	private int bottomHeight = 50;
	private int textSize = 40;
	private int textSizeBottom = 25;

	public CakeView(Context context) {
		this(context, null);
	}

	public CakeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CakeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void drawBottomView() {
		p.setAntiAlias(true);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(exchangedColor));
		p.setTextSize(textSizeBottom);

		int exchangedTipLen = (int) p.measureText("已兑换流量");
		int leftTipLen = (int) p.measureText("可兑换流量");

		int tipHeight = (int) p.measureText("%");
		GLog.i(TAG, "drawBottomView tipHeight = " + tipHeight);

		// Centres the legend square, a 5 px gap and the label inside the left half; the width of
		// "%" serves as the square's side. With centerX 200, label 125 and tipHeight 20: (200 -
		// 125 - 5 - 20) / 2 = 25, using integer division.
		float exstartX = (cakeViewCenterX - exchangedTipLen - 5 - tipHeight) / 2;
		float exstartY = cakeViewHeight - bottomHeight;
		float exstopX = exstartX + tipHeight;
		float exstopY = exstartY + tipHeight;

		canvas.drawRect(exstartX, exstartY, exstopX, exstopY, p);

		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor(textColor));
		p.setTextSize(textSizeBottom);
		// The text baseline is the square's bottom edge, so label and square line up at the
		// bottom.
		canvas.drawText("已兑换流量", exstopX + 5, exstopY, p);

		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(leftColor));
		p.setTextSize(textSizeBottom);

		// Same centring as the first legend entry, shifted by centerX into the right half.
		float lftstartX = (cakeViewCenterX - leftTipLen - 5 - tipHeight) / 2 + cakeViewCenterX;
		float lftstartY = cakeViewHeight - bottomHeight;
		float lftstopX = lftstartX + tipHeight;
		float lftstopY = lftstartY + tipHeight;
		canvas.drawRect(lftstartX, lftstartY, lftstopX, lftstopY, p);

		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor(textColor));
		p.setTextSize(textSizeBottom);
		canvas.drawText("可兑换流量", lftstopX + 5, lftstopY, p);

	}

	private void drawExchangedView() {
		p.setAntiAlias(true);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(exchangedColor));
		// The circle is 20 px short of the vertical centre, while the wedge uses 10 px, so the
		// wedge reaches 10 px past the circle's edge.
		exchangedRadius = cakeViewCenterY - 20;

		canvas.drawCircle(cakeViewCenterX, cakeViewCenterY, exchangedRadius, p);

		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor(textColor));
		p.setTextSize(textSize);

		// With a total of 0 the float division gives NaN, which Math.round turns into 0, so the
		// label reads "0%". With 30 exchanged and 70 left it reads "30%".
		String content = Math.round(((float) exchanged / total) * 100) + "%";
		int downLen = (int) p.measureText(content);

		int tipHeight = (int) p.measureText("%");

		// The text ends (radius - width) / 2 left of centre, which centres it in the circle's left
		// half. With radius 205 and width 60, sX is 132 and the text spans centerX-132 to
		// centerX-72.
		int sX = downLen + (exchangedRadius - downLen) / 2;
		int sY = tipHeight / 2;
		canvas.drawText(content, cakeViewCenterX - sX, sY + cakeViewCenterY, p);
	}

	private void drawLeftView() {
		p.setAntiAlias(true);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(leftColor));
		leftRadius = cakeViewCenterY - 10;

		// For example, 70 left out of 100 gives 70, which selects start -108 and sweep 216.
		float leftPercent = ((float) left / total) * 100;

		float startAngleTemp = 0;
		float sweepAngleTemp = 0;
		// Values above 99 take the last pair and draw a full circle; 0 or NaN (nothing left) keep
		// a sweep of 0 and draw no wedge. Every start angle is minus half its sweep, so the wedge
		// is always centred on the 3 o'clock axis.
		if (leftPercent > 0 && leftPercent <= 25) {
			startAngleTemp = startAngle[0];
			sweepAngleTemp = sweepAngle[0];
		} else if (leftPercent > 25 && leftPercent <= 50) {
			startAngleTemp = startAngle[1];
			sweepAngleTemp = sweepAngle[1];
		} else if (leftPercent > 50 && leftPercent <= 75) {
			startAngleTemp = startAngle[2];
			sweepAngleTemp = sweepAngle[2];
		} else if (leftPercent > 75 && leftPercent <= 99) {
			startAngleTemp = startAngle[3];
			sweepAngleTemp = sweepAngle[3];
		} else if (leftPercent > 99) {
			startAngleTemp = startAngle[4];
			sweepAngleTemp = sweepAngle[4];
		}

		// The top, 10, equals centerY - leftRadius, so the box is a square centred on the chart
		// centre.
		rectBg = new RectF(cakeViewCenterX - leftRadius, 10, cakeViewCenterX
				+ leftRadius, cakeViewCenterY + leftRadius);

		canvas.drawArc(rectBg, startAngleTemp, sweepAngleTemp, true, p);

		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor(textColor));
		p.setStrokeWidth(2);

		// The second pass draws a 2 px white outline over the filled wedge, including both radii,
		// because useCenter is true.
		canvas.drawArc(rectBg, startAngleTemp, sweepAngleTemp, true, p);

		p.setTextSize(textSize);
		// Width goes back to 0 so the label text is not drawn with the 2 px outline stroke.
		p.setStrokeWidth(0);

		String content = Math.round(((float) left / total) * 100) + "%";
		int downLen = (int) p.measureText(content);

		int tipHeight = (int) p.measureText("%");
		GLog.i(TAG, "drawLeftView tipHeight = " + tipHeight);

		// The label starts half of the leftover radius right of centre, inside the wedge, which is
		// centred on the 3 o'clock axis.
		int sX = (leftRadius - downLen) / 2;
		int sY = tipHeight / 2;
		canvas.drawText(content, sX + cakeViewCenterX, sY + cakeViewCenterY, p);
	}

	public void drawView(Context context, int width, int height, int exchangedValue,
			int leftValue) {
		mContext = context;
		canvas = new Canvas();
		p = new Paint(Paint.FILTER_BITMAP_FLAG);
		// A new bitmap is made on every call. Bitmap.createBitmap throws if width or height is not
		// positive.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		cakeViewWidth = width;
		cakeViewHeight = height;

		exchanged = exchangedValue;
		left = leftValue;
		total = exchangedValue + leftValue;

		bottomHeight = 50;
		cakeViewCenterX = width / 2;
		// The centre lies in the area above the bottom strip, not in the whole view.
		cakeViewCenterY = (height - bottomHeight) / 2;

		drawExchangedView();
		drawLeftView();
		drawBottomView();

		// Schedules onDraw, which copies the bitmap to the screen.
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Until drawView has run there is no bitmap, and nothing is drawn.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		super.onDraw(canvas);
	}

}
