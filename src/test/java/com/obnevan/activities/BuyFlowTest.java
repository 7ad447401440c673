/*
 * Logs in as PHONE, opens the buy screen from the main menu, and waits until its WebView has last
 * loaded the stub's buy page with the phone number appended as a query parameter.
 */
package com.obnevan.activities;

import static org.robolectric.Shadows.shadowOf;

import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.Store;

/** Buy flow: the server's buy page opens in the screen's WebView. */
public class BuyFlowTest extends FlowcloudTest {

	@Test
	public void buyPageFromTheServerOpens() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_buyflow);
		BuyFlowActivity buy = next(main);
		waitFor(() -> ("http://wap.example/flow-buy/index.html?phoneNumber=" + PHONE).equals(shadowOf(buy.webView).getLastLoadedUrl()));
	}
}
