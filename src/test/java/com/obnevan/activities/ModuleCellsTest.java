/*
 * Starts a logged-in main screen and clicks each cell of the first grid page by position, checking
 * where each leads. The cells open the news web page, a toast for the unavailable points wall, the
 * card game, sharing, and the invitation screen. The invitation screen's QR code, share and SMS
 * buttons all carry the same invitation link.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.Store;

/** Each home grid cell opens its module. */
public class ModuleCellsTest extends FlowcloudTest {

	private static String started(Activity from) {
		// Takes the next intent the activity started. If none was started the result is null and
		// getComponent throws, so every call must follow a click that starts a screen.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachCellOpensItsModule() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		GridView grid = (GridView) main.findViewById(R.id.mainfrag_gridview);
		// Positions 0 to 4 follow the default module order of the first page, so reordering the
		// default modules changes every expectation below.
		grid.performItemClick(null, 4, 4);
		WebActivity web = next(main);
		assertEquals("流量资讯", text(web, R.id.activity_title));
		assertEquals("http://app.example/web/news.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		grid.performItemClick(null, 0, 0);
		assertEquals("积分墙暂不可用", lastToast());
		grid.performItemClick(null, 1, 1);
		assertEquals(PlayActivity2.class.getName(), started(main));
		grid.performItemClick(null, 2, 2);
		assertEquals(ShareActivity.class.getName(), started(main));

		grid.performItemClick(null, 3, 3);
		InvitationActivity invite = next(main);
		click(invite, R.id.invite_qrcode);
		assertEquals("http://t.cn/RzqV7Dc", text(next(invite), R.id.qrcode_url));
		click(invite, R.id.invite_share);
		assertEquals(ShareActivity.class.getName(), started(invite));
		click(invite, R.id.invite_sms);
		// Started intents are taken in order, so each check reads the intent from the click just
		// before it.
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith("http://t.cn/RzqV7Dc"));
	}
}
