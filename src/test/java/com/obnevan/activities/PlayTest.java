/*
 * Opens the card game from the second home cell for an account with a given saved balance, and
 * turns cards. Each turn waits for a new dialog. The stub store is polled until the stake and
 * prize arrive, since both are sent off the main thread. The ticker test counts live threads with
 * VerticalScrollTextView frames to check that showing the view again starts no second loop and
 * that removing the window ends it.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bramerex.view.VerticalScrollTextView;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.FlowServer;
import stubserver.Store;

/** The card game from its home grid cell. */
public class PlayTest extends FlowcloudTest {

	private PlayActivity2 open(int saved) {
		Store.addAccount(PHONE, "secret1", "小明", saved);
		remember(PHONE, "secret1");
		MainActivity main = start();
		((GridView) main.findViewById(R.id.mainfrag_gridview)).performItemClick(null, 1, 1);
		PlayActivity2 play = next(main);
		// Cards are turned only after the game body is visible; the tests rely on this wait rather
		// than on a fixed delay.
		waitFor(() -> play.findViewById(R.id.play_body_show).getVisibility() == View.VISIBLE);
		return play;
	}

	/** Turns a card and waits for the dialog that follows. */
	private static Dialog turn(PlayActivity2 play, int card) {
		// Comparing against the dialog that was latest before the click tells the result dialog
		// apart from any older one.
		Dialog before = ShadowDialog.getLatestDialog();
		play.findViewById(card).performClick();
		// Idling 400 ms runs the main-thread work the click posted with a delay before polling for
		// the dialog.
		idleFor(400);
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	private static String content(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_simple2_content)).getText().toString();
	}

	@Test
	public void aCardCostsTheStakeAndThePrizeIsCredited() {
		PlayActivity2 play = open(30);
		assertEquals("投入2M有机会赚取5M", text(play, R.id.play_body_title));
		click(play, R.id.play_body_instruction);
		assertTrue(text(next(play), R.id.play_instruction_content).startsWith("每翻一张牌投入2M"));

		Dialog result = turn(play, R.id.play_body_img1);
		assertEquals("恭喜您中了2M！", content(result));
		// Spent 2 and earned 2 leave saved at 30, because the stake and the prize cancel out in
		// the balance.
		waitFor(() -> Store.account(PHONE).spent == 2);
		assertEquals(2, Store.account(PHONE).earned);
		assertEquals(30, Store.account(PHONE).saved);

		result.findViewById(R.id.dialog_simple2_positive).performClick();
		turn(play, R.id.play_body_img3);
		waitFor(() -> Store.account(PHONE).spent == 4);
		// Whatever the second card gives, the user's cached saved value must end equal to the
		// server's.
		assertEquals(UserInfo.getInstance().getSaved(), Store.account(PHONE).saved);
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/play"));
	}

	@Test
	public void notEnoughFlowForACard() {
		// A balance of 1 is below the stake of 2, so the first turn shows the shortage dialog and
		// nothing is spent.
		PlayActivity2 play = open(1);
		Dialog dialog = turn(play, R.id.play_body_img1);
		assertEquals("对不起，您的可用流量不足，去赚流量吧！", content(dialog));
		dialog.findViewById(R.id.dialog_simple2_negative).performClick();
		assertTrue(play.isFinishing());
		assertEquals(0, Store.account(PHONE).spent);
	}

	@Test
	public void theWinnerTickerRunsOnceAndStopsWithItsScreen() {
		PlayActivity2 play = open(30);
		long running = tickers();
		((VerticalScrollTextView) play.findViewById(R.id.play_body_vertical_scroll_view)).updateUI(); // shown again
		assertEquals(running, tickers());
		// Removing the decor view detaches the ticker view, which stands for the screen going
		// away. The count must then drop by exactly one.
		play.getWindowManager().removeViewImmediate(play.getWindow().getDecorView()); // the screen is destroyed
		waitFor(() -> tickers() == running - 1);
	}

	/** Threads that run a winner ticker's loop, counted once new ones have started. */
	private static long tickers() {
		try {
			// The 200 ms pause lets newly started ticker threads enter their loop before stacks
			// are sampled; an interrupt fails the test.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// A thread counts if any frame's class name starts with VerticalScrollTextView's name,
		// which also matches its inner and anonymous classes.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(VerticalScrollTextView.class.getName()))).count();
	}
}
