/*
 * Drives the mine screen and its chart against the stub server. The figures come from the Store
 * account and reload when the tab is shown again. An update offer downloads the APK into
 * GlobalData.TEMP_APK_FILE and then starts an install intent. The chart tests build
 * CakeViewAnimationExt directly and read its private canvas through Robolectric's ShadowCanvas,
 * with animated() deciding when drawing has settled. Store state set before loggedIn() or a tab
 * switch is what the screens then read.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;

import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.activity.MineActivity;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.LoginProductExchange;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;
import com.bramerex.view.CakeViewAnimationExt;
import com.obnevan.flowcloud.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

public class MineTest extends FlowTest {

	@Test
	public void mineTabShowsServerFiguresAndDownloadsNewerVersion() {
		// Version 44 is above the 43 that the setting tab shows as current, so opening the mine
		// tab also leads to the update dialog awaited further down.
		Store.setApkVersion(44, "http://app.example/apk/flow-44.apk");
		MainActivity main = loggedIn();
		Activity mine = tab(main, "mine");
		assertEquals(PHONE, text(mine, R.id.user_number));
		// The left figure is earned minus exchanged here, 110 - 30 = 80, all taken from the stub's
		// account for PHONE.
		assertEquals("110", text(mine, R.id.earned_cost_text));
		assertEquals("30", text(mine, R.id.exchanged_cost_text));
		assertEquals("80", text(mine, R.id.left_cost_text));
		assertTrue(text(mine, R.id.tip_text).contains("已达到兑换标准"));

		Store.account(PHONE).saved = 20; // the server's figures change: the tab reloads them
		// Switching away and back is what makes the tab fetch again; the wait below is needed
		// because the new figures arrive asynchronously.
		tab(main, "logo");
		tab(main, "mine");
		waitFor(() -> text(mine, R.id.left_cost_text).equals("20"));
		assertTrue(text(mine, R.id.tip_text).contains("您还差30M"));

		DialogActivity dialog = awaitNext(main);
		assertEquals(144, dialog.getIntent().getIntExtra("dialog-type", 0));
		click(dialog, R.id.update_ok);
		// A positive stored APK size marks the download as done, and the file's length must then
		// match it exactly.
		waitFor(() -> PreferenceSetting.readApkSize(context) > 0);
		assertEquals(PreferenceSetting.readApkSize(context), GlobalData.TEMP_APK_FILE.length());
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction()); // install
	}

	/**
	 * The product list is cleared after login, so the screen is created with no exchange product
	 * at all and must still fill in the user number.
	 */
	@Test
	public void mineScreenShowsTheFiguresBeforeAnyExchangeProductIsKnown() {
		returningUser("123456", true);
		LoginProductExchange.getList(context).clear();
		Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertEquals(PHONE, text(mine, R.id.user_number));
	}

	@Test
	public void mineScreenDrawsTheChartOfSavedFlow() {
		returningUser("123456", true);
		PreferenceSetting.setSaved(context, 80);
		UtilityTools.initUserInfo(context);
		// windowFocusChanged(true) delivers the focus callback in which the chart is measured;
		// pause() then runs the screen's pause path with the chart in place.
		ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup().windowFocusChanged(true);
		assertEquals("80", text(mine.get(), R.id.left_cost_text));
		assertTrue(DeviceInfo.getInstance().getCanvasHeight() > 0); // measured for the chart
		mine.pause();
	}

	@Test
	public void anAnimatedChartWithNothingLeftDrawsNoLeftArc() {
		CakeViewAnimationExt cake = new CakeViewAnimationExt(context);
		cake.drawView(context, 480, 400, 30, 0); // everything exchanged
		ShadowCanvas drawn = animated(cake);
		// Only the last arc painted is checked, and its sweep must be exactly 0 degrees.
		assertEquals(0, drawn.getDrawnArc(drawn.getArcPaintHistoryCount() - 1).sweepAngle, 0);
	}

	@Test
	public void aChartDrawnAgainWhileItAnimatesLeavesNoOldAnimationRunning() {
		CakeViewAnimationExt cake = new CakeViewAnimationExt(context);
		cake.drawView(context, 480, 400, 30, 10);
		// Drawing twice starts a second animation while the first still runs; animated() returns
		// only once no arcs are added for 200 ms, so a leftover animation would keep it waiting.
		cake.drawView(context, 480, 400, 30, 10); // the figures come again
		animated(cake);
	}

	/** What the chart drew once its animation has started and then drawn nothing for 200 ms. */
	private static ShadowCanvas animated(CakeViewAnimationExt cake) {
		// Reads the view's private field named "canvas" by reflection, so renaming that field
		// breaks these tests.
		ShadowCanvas drawn = shadowOf((Canvas) ReflectionHelpers.getField(cake, "canvas"));
		waitFor(() -> drawn.getArcPaintHistoryCount() > 0);
		// Each try counts the arcs, sleeps 200 ms, runs pending main-looper work and succeeds only
		// if the count did not change, meaning the animation has gone quiet.
		waitFor(() -> {
			int arcs = drawn.getArcPaintHistoryCount();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Without idling the looper, drawing posted to the main thread would not run, and a
			// still-running animation would look finished.
			ShadowLooper.idleMainLooper();
			return drawn.getArcPaintHistoryCount() == arcs;
		});
		return drawn;
	}

	@Test
	public void mineTabReloadsServerFiguresThatComeStreamed() {
		// The same reload as in the first test, but the replies carry no length, so the client has
		// to read each body to its end.
		Store.streamReplies(); // chunked, no length
		MainActivity main = loggedIn();
		Activity mine = tab(main, "mine");
		Store.account(PHONE).saved = 20;
		tab(main, "logo");
		tab(main, "mine");
		waitFor(() -> text(mine, R.id.left_cost_text).equals("20"));
	}

	@Test
	public void newerVersionDownloadGoesOnAfterThePartAlreadySaved() throws Exception {
		Store.setApkVersion(44, "http://app.example/apk/flow-44.apk");
		MainActivity main = loggedIn();
		tab(main, "mine");
		DialogActivity dialog = awaitNext(main);
		byte[] apk = new URL("http://app.example/apk/flow-44.apk").openStream().readAllBytes();
		// Only the first half of the real APK is left in the temp file, as if an earlier download
		// had stopped there.
		Files.write(GlobalData.TEMP_APK_FILE.toPath(), Arrays.copyOf(apk, apk.length / 2)); // half came before
		click(dialog, R.id.update_ok);
		waitFor(() -> PreferenceSetting.readApkSize(context) > 0);
		// A zip's central directory sits at its end, so the file opens and gives up version.txt
		// when the rest has been appended after the saved half; the entry holds the request path
		// the stub served.
		try (ZipFile saved = new ZipFile(GlobalData.TEMP_APK_FILE)) {
			assertEquals("/apk/flow-44.apk", new String(saved.getInputStream(saved.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
