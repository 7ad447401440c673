/*
 * Tests of the logo tab and LogoActivity, which show the user's number, saved, earned and
 * exchanged flow, and of the CakeView chart. They cover the tab's button leading to the mall tab
 * and a screen with no known exchange products. They also cover a chart drawn only once the canvas
 * size is known, and a chart with nothing left.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;

import com.bramerex.activity.ExchangeActivity;
import com.bramerex.activity.LogoActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;
import com.bramerex.view.CakeView;
import com.obnevan.flowcloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

public class LogoTest extends FlowTest {

	@Test
	public void logoTabShowsFiguresAndItsButtonOpensTheMall() {
		MainActivity main = loggedIn();
		Activity logo = tab(main, "logo");
		// The figures arrive after a server reply, so the test waits for the 80 M saved by
		// loggedIn.
		waitFor(() -> text(logo, R.id.leftText).equals("80"));
		assertEquals(PHONE, text(logo, R.id.userNumber));
		// Earned is 110, the 80 saved plus the 30 exchanged set in loggedIn.
		assertEquals("110", text(logo, R.id.earnText));
		assertEquals("30", text(logo, R.id.exchangeText));
		click(logo, R.id.flow_earn_btn);
		assertEquals("mall", MainActivity.tabHost.getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ExchangeActivity);
	}

	@Test
	public void logoScreenShowsTheFiguresBeforeAnyExchangeProductIsKnown() {
		returningUser("123456", true);
		// With the product list emptied, the screen must still show the user's figures.
		LoginProductExchange.getList(context).clear();
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		assertEquals(PHONE, text(logo, R.id.userNumber));
	}

	@Test
	public void logoScreenDrawsTheChartOfSavedFlowOnceTheCanvasIsMeasured() {
		returningUser("123456", true);
		PreferenceSetting.setSaved(context, 80);
		UtilityTools.initUserInfo(context);
		// A canvas width of zero makes the first resume happen before any chart size is known.
		DeviceInfo.getInstance().setCanvasWidth(0); // the mine screen has not measured it yet
		ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
		DeviceInfo.getInstance().setCanvasWidth(320);
		DeviceInfo.getInstance().setCanvasHeight(200);
		// Pausing and resuming once a size is set makes the screen draw the chart and fill the
		// figures.
		logo.pause().resume();
		assertEquals("80", text(logo.get(), R.id.leftText));
		logo.pause();
	}

	@Test
	public void aChartWithNothingLeftShowsNoLeftWedge() {
		CakeView cake = new CakeView(context);
		// With 0 left and 30 exchanged, the first arc drawn must sweep 0 degrees.
		cake.drawView(context, 480, 450, 30, 0); // everything exchanged
		// The view's private canvas field is read by reflection so its drawn arcs can be
		// inspected.
		ShadowCanvas drawn = shadowOf((Canvas) ReflectionHelpers.getField(cake, "canvas"));
		assertEquals(0, drawn.getDrawnArc(0).sweepAngle, 0);
	}
}
