/*
 * Logs in with 300 saved, opens the exchange store and waits until both the goods grid and the
 * banner pager have adapters filled from the stub's data. Banner, sign-image and grid clicks are
 * checked through the intents they start, and the goods intent is then used to build
 * ExchangeWebActivity. Robolectric's WebView runs no page, so the test requests the exchange page
 * over HTTP itself. It then backs out and checks that the app picks up the lower total.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The exchange store: goods, banners, treasure box, and the flow after an exchange. */
public class ExchangeTest extends FlowcloudTest {

	@Test
	public void goodsBannersAndTheFlowAfterAnExchange() throws Exception {
		Store.addAccount(PHONE, "secret1", "小明", 300);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_exchange);
		ExchangeActivity exchange = next(main);
		GridView grid = (GridView) exchange.findViewById(R.id.exchange_gridview);
		ViewPager banners = (ViewPager) exchange.findViewById(R.id.exchange_pager);
		// Both adapters are set asynchronously, so counts are read only once both exist.
		waitFor(() -> grid.getAdapter() != null && banners.getAdapter() != null);
		assertEquals(9, grid.getAdapter().getCount());
		TextView title = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_txt);
		assertEquals("10元话费", title.getText().toString());
		assertEquals(2, banners.getAdapter().getCount());
		exchange.bannerViews.get(0).performClick();
		assertEquals(PlayActivity2.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
		exchange.bannerViews.get(1).performClick();
		assertTrue(shadowOf(exchange).getNextStartedActivity().getStringExtra("EXCHANGESURL").endsWith("&phoneNumber=" + PHONE));
		click(exchange, R.id.main_sign_img);
		assertTrue(next(exchange).getIntent().getStringExtra("EXCHANGESURLbaibaoxiang").contains("/change/box.html?goodsType=0"));

		grid.performItemClick(null, 0, 0);
		Intent goods = shadowOf(exchange).getNextStartedActivity();
		ActivityController<ExchangeWebActivity> web = Robolectric.buildActivity(ExchangeWebActivity.class, goods).setup();
		assertEquals("10元话费", text(web.get(), R.id.exchange_title));
		// the goods page's 兑换 link
		InputStream page = new URL(goods.getStringExtra("EXCHANGESURL").replace("goods.html", "exchange.html")).openStream();
		page.readAllBytes();
		page.close();
		// The exchange took its cost off the stub account, from 300 down to 200.
		assertEquals(200, Store.account(PHONE).saved);
		web.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.get().isFinishing());
		// Drives the rest of the lifecycle; UserInfo then reaches the server's 200 asynchronously,
		// hence the wait.
		web.pause().stop().destroy();
		waitFor(() -> UserInfo.getInstance().getSaved() == 200);
	}
}
