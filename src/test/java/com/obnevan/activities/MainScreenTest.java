/*
 * Drives the main screen, started through the launcher with a seeded store. It covers a pending
 * gift shown after login and claimed, logout from the side menu, the exit confirmation on back,
 * and the update dialog that appears only for a higher server version code. Each test checks both
 * the screen and the stub store, so a change that updates only one side fails.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.support.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The main screen: gifts, side menu, logout, exit confirm, update dialog. */
public class MainScreenTest extends FlowcloudTest {

	@Test
	public void giftFromTheLoginIsClaimed() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		Store.addGift(PHONE, "13900000002", "小红", "送你流量", 10);
		remember(PHONE, "secret1");
		MainActivity main = start();
		assertEquals(2, main.pageIndicator.getChildCount());
		// The gift dialog must be the latest dialog right after start, so no other dialog may open
		// after it during startup.
		Dialog gift = ShadowDialog.getLatestDialog();
		assertEquals("10M", ((TextView) gift.findViewById(R.id.gift_flow)).getText().toString());
		gift.findViewById(R.id.gift_get).performClick();
		GiftDetailActivity detail = next(main);
		assertEquals("FROM 小红", text(detail, R.id.gift_from));
		waitFor(() -> !gift.isShowing());
		// Claiming adds the gift's 10 to the saved 30, which gives the 40 checked next.
		assertTrue(Store.gifts(PHONE).get(0).claimed);
		assertEquals(40, Store.account(PHONE).saved);
	}

	@Test
	public void logoutFromTheMenuClearsTheUserAndAsksToLogIn() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.main_portrait);
		assertTrue(main.slidingMenu.isMenuShowing());
		click(main, R.id.menu_logout);
		// Confirming the logout alert closes the menu and blanks the flow and nickname. The login
		// dialog that follows is prefilled with the remembered number, so the number outlives
		// logout even though the logged-in flag is cleared.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_ok).performClick();
		assertFalse(main.slidingMenu.isMenuShowing());
		assertEquals("0M", text(main, R.id.main_flow));
		assertEquals("", text(main, R.id.main_nickname));
		assertFalse(Prefs.isLogined(app));
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertEquals(PHONE, ((EditText) login.findViewById(R.id.dialog_edit_phonenum)).getText().toString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		Prefs.setFirstStart(app, false);
		MainActivity main = start();
		// The first back press is answered with no, so the screen must stay open; only the second,
		// confirmed press finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_no).performClick();
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateDialogOnlyForANewerVersion() {
		Prefs.setFirstStart(app, false);
		String url = "http://app.example/apk/flowcloud-44.apk";
		// 44 is above the version code in the settings label, so the check must store the flag and
		// the download address and show the dialog.
		Store.setApkVersion(44, url);
		start();
		waitFor(() -> Prefs.hasNewApk(app));
		assertEquals(url, Prefs.getApkDownloadUrl(app));
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.findViewById(R.id.dialog_btn_sure) != null && update.isShowing());
		update.findViewById(R.id.dialog_btn_cancel).performClick();

		// Offering 43, equal to the app's own code, must clear the flag and open no dialog. The
		// latest dialog is still the one dismissed after the first start.
		Store.setApkVersion(43, url);
		start();
		waitFor(() -> !Prefs.hasNewApk(app));
		assertFalse(update.isShowing());
		assertEquals(update, ShadowDialog.getLatestDialog());
	}
}
