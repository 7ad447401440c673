/*
 * Checks that sharing from the main screen's third grid cell rewards flow once per platform and
 * per account. Each test logs an account in through the server's Store, opens the share screen
 * from the grid, and treats a platform label turning invisible as the sign of a rewarded share.
 * Two tests call the SDK callbacks onError and onCancel from a separate thread. They check that
 * the activity reports the outcome by toast without hanging or throwing on that thread.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.obnevan.flowcloud.R;
import com.obnevan.flowcloud.wxapi.WXEntryActivity;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Sharing for flow, one reward per platform. */
public class ShareTest extends FlowcloudTest {

	private static ShareActivity open(MainActivity main) {
		((GridView) main.findViewById(R.id.mainfrag_gridview)).performItemClick(null, 2, 2);
		return next(main);
	}

	private MainActivity login() {
		// The account starts with 30M saved, so later balances are rewards on top of it: 30 + 8 =
		// 38 for WeChat, then 38 + 6 = 44 for QQ.
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		return start();
	}

	private static boolean hidden(ShareActivity share, int label) {
		// Only INVISIBLE counts as hidden, so a label set to GONE would read as shown.
		return share.findViewById(label).getVisibility() == View.INVISIBLE;
	}

	@Test
	public void aCompletedShareIsRewarded() {
		ShareActivity share = open(login());
		click(share, R.id.share_to_wechat);
		waitFor(() -> hidden(share, R.id.share_txt_wx));
		assertEquals("恭喜您获得流量！", lastToast());
		// The reward must reach both the server account and the in-memory UserInfo.
		assertEquals(38, Store.account(PHONE).saved);
		assertEquals(38, UserInfo.getInstance().getSaved());
		assertTrue(!hidden(share, R.id.share_txt_qq));
		// another account on this phone has not shared yet
		Store.addAccount("13800000002", "secret2", "小红", 30);
		remember("13800000002", "secret2");
		// Clearing UserInfo makes the next start() load the second account, whose visible WeChat
		// label shows that the reward state is kept per account.
		UserInfo.reset();
		assertTrue(!hidden(open(start()), R.id.share_txt_wx));
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	@Test
	public void eachPlatformIsRewardedOnce() {
		MainActivity main = login();
		ShareActivity share = open(main);
		click(share, R.id.share_to_wechat);
		waitFor(() -> hidden(share, R.id.share_txt_wx));
		// Clearing the local flag brings the WeChat label back, so only the server's refusal can
		// stop a second reward.
		Prefs.setSharedTypeFlag(app, Wechat.NAME, false);

		ShareActivity again = open(main);
		assertTrue(!hidden(again, R.id.share_txt_wx));
		click(again, R.id.share_to_wechat);
		waitFor(() -> "您已经领取过该分享的奖励了".equals(lastToast()));
		assertTrue(hidden(again, R.id.share_txt_wx));
		// Still 38: the repeated WeChat share added nothing.
		assertEquals(38, Store.account(PHONE).saved);
		click(again, R.id.share_to_qq);
		waitFor(() -> hidden(again, R.id.share_txt_qq));
		assertEquals(44, Store.account(PHONE).saved);
	}

	@Test
	public void aFailedShareLeavesTheSdkThread() throws Exception {
		ShareActivity share = open(login());
		// The daemon flag keeps a hung callback from holding the JVM open. Joining for 5 s and
		// then asserting the thread is dead shows onError returned promptly.
		Thread sdk = new Thread(() -> share.onError(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_SHARE, new Exception()));
		sdk.setDaemon(true);
		sdk.start();
		sdk.join(5000);
		assertFalse(sdk.isAlive());
		waitFor(() -> "分享失败！请稍后重试！".equals(lastToast()));
	}

	@Test
	public void aCancelledShareIsToldFromTheSdkThread() throws Exception {
		ShareActivity share = open(login());
		Throwable[] thrown = new Throwable[1];
		Thread sdk = new Thread(() -> share.onCancel(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_SHARE));
		// The handler records anything thrown on the SDK thread, such as touching views off the
		// main thread; null afterwards means nothing was thrown.
		sdk.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		sdk.start();
		sdk.join(5000);
		assertNull(thrown[0]);
		// The toast is posted to the main looper, so it only appears once waitFor idles that
		// looper.
		waitFor(() -> "已取消分享！".equals(lastToast()));
	}
}
