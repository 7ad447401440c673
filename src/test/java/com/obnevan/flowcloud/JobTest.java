/*
 * Base for the Robolectric job tests. It starts the server before each test and provides helpers
 * that drive the main looper, so that work posted from background threads actually runs. waitFor
 * polls in real time, because server replies arrive on other threads. next turns a started Intent
 * into a live activity, and click idles the looper once after clicking.
 */
package com.obnevan.flowcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.FlowServer;

/**
 * Base of the job tests: starts the stub server and drives activities the way Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	@Before
	public void startServer() {
		FlowServer.start();
	}

	/** Runs the main looper until the condition holds; fails after about 15 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// 300 rounds of 50 ms give about 15 s. Each round idles the looper before checking, so
		// messages posted since the last check run first.
		for (int i = 0; i < 300; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of ending the wait early.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not reached");
	}

	/** Lets the main looper's clock run, e.g. through a splash delay. */
	protected static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Starts the activity that the given one started, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each call handles one
		// start; awaitNext peeks, so it can wait without consuming the intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		try {
			// The target class is taken from the intent's component, so only intents that name a
			// component can be followed.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume, so its views can be
			// found right after this call.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity starts another one, then starts it. */
	protected static <T extends Activity> T awaitNext(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + id);
		}
		view.performClick();
		// One idle runs what the click posted directly; results of server calls still need
		// waitFor.
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Text of the latest toast, a plain one or the app's NewToast / SuccessToast. */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast with its own view is read from that view's text0 TextView; otherwise the
		// shadow's recorded text is returned.
		if (toast.getView() != null) {
			TextView text = toast.getView().findViewById(R.id.text0);
			return text.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
