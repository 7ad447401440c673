/*
 * Base for the activity tests. Before each test it empties the static stub store and user
 * singleton. After each test it stops any running code-screen countdown, so the countdown's thread
 * cannot post into the next test. Subclasses seed the store and preferences, then call start(),
 * which runs the splash screen and returns whichever screen it opens. The seeded preferences
 * therefore decide whether that is the guide or the main screen.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;

import com.obnevan.flowcloud.JobTest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;

/** Base of the flowcloud job tests: a fresh server store and user, and the start from the launcher. */
public abstract class FlowcloudTest extends JobTest {

	protected static final String PHONE = "13800000001";
	protected final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void resetState() {
		// Both resets are needed because the store and the user are static and would otherwise
		// carry accounts and login state from one test into the next.
		Store.reset();
		UserInfo.reset();
	}

	/** Ends the code screens' 180 s countdown threads, so that none posts into the next test. */
	@After
	public void endCountdowns() throws InterruptedException {
		// Zeroing the three counters ends the countdown loops. The 1.5 s sleep lets those threads
		// see the zero, and idling the main looper then runs whatever they had already posted.
		if (ReceiveActivity.countdown > 0 || RegisteredActivity.countdown > 0 || FindpasswordActivity.countdownSeconds > 0) {
			ReceiveActivity.countdown = 0;
			RegisteredActivity.countdown = 0;
			FindpasswordActivity.countdownSeconds = 0;
			Thread.sleep(1500);
			ShadowLooper.idleMainLooper();
		}
	}

	/** A returning user whose password the app remembers. */
	protected void remember(String phone, String password) {
		// With first start off and a remembered, logged-in number and password, the splash goes
		// straight to the main screen and logs in with these values.
		Prefs.setFirstStart(app, false);
		Prefs.setPhoneNumber(app, phone);
		Prefs.setPassword(app, password);
		Prefs.setLogined(app, true);
	}

	/** Starts the launcher, waits through the splash and starts the screen it opens. */
	protected static <T extends Activity> T start() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Idling 2000 ms covers the splash delay. start() is generic, so the caller's variable
		// type picks the returned screen, and a wrong type fails with a ClassCastException at the
		// assignment.
		idleFor(2000);
		return awaitNext(splash);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The login dialog a logged-out user gets from a module cell, with the number typed in. */
	protected static Dialog loginDialog(MainActivity main, String phone) {
		((GridView) main.findViewById(R.id.mainfrag_gridview)).performItemClick(null, 0, 0);
		// The cell click must show the dialog at once, because the latest dialog is read straight
		// after it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit_phonenum)).setText(phone);
		return dialog;
	}
}
