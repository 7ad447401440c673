/*
 * Logs in at start with remembered credentials whose "&" must survive the request, and shows the
 * account's flow and nickname. With UserInfo reset and FlowServer stopped, the same values come
 * back along with a network-failure toast. A password the server refuses leaves Prefs logged out
 * and the flow at 0M.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;

import org.junit.Test;

import stubserver.FlowServer;
import stubserver.Store;

/** Auto-login at start with the remembered password; server down → the cached login. */
public class AutoLoginTest extends FlowcloudTest {

	@Test
	public void logsInAtStartAndUsesTheCachedLoginWhenServerIsDown() {
		Store.addAccount(PHONE, "secret&1", "小明", 30);
		remember(PHONE, "secret&1");
		MainActivity main = start();
		assertEquals("30M", text(main, R.id.main_flow));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/login"));
		assertEquals("小明", text(main, R.id.main_nickname));

		// Clearing the in-memory user makes the second start rely on what was stored rather than
		// on the first run.
		UserInfo.reset();
		FlowServer.stop();
		try {
			main = start();
			assertEquals("网络请求失败，请检查网络!", lastToast());
			assertEquals("30M", text(main, R.id.main_flow));
			assertEquals("小明", text(main, R.id.main_nickname));
		} finally {
			// The server is restarted even when an assertion fails, so later tests find it up.
			FlowServer.start();
		}
	}

	@Test
	public void refusedPasswordStartsLoggedOut() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret2");
		MainActivity main = start();
		assertEquals("密码错误", lastToast());
		assertFalse(Prefs.isLogined(app));
		assertEquals("0M", text(main, R.id.main_flow));
	}
}
