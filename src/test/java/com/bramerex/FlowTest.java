/*
 * Base of the app's Robolectric tests. resetFlow clears the Store and the app's static flags
 * before each test. returningUser writes the preferences a past login leaves. loggedIn and launch
 * start SplashScreen and follow the started activities to the next screen, and tab switches
 * MainActivity's static tab host. The three shadows in @Config make the real tab host start its
 * tab activities, which later helpers such as tab depend on.
 */
package com.bramerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.bramerex.activity.MainActivity;
import com.bramerex.activity.SplashScreen;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;
import com.obnevan.flowcloud.JobTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Base of the Flow app's tests: a fresh server state and the launcher. Robolectric's own
 * TabHost shadow starts no tab activities: the real TabHost runs instead, and the SDK-sandbox
 * check that its LocalActivityManager meets (which Robolectric's package manager cannot answer)
 * says no.
 */
@Config(shadows = { FlowTest.RealTabHost.class, FlowTest.RealTabSpec.class, FlowTest.NoSdkSandbox.class })
public abstract class FlowTest extends JobTest {

	// With no @Implementation methods, this shadow lets the real TabHost code run instead of
	// Robolectric's default shadow.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// Likewise empty, so the real TabSpec code runs and tab contents can be activity intents.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The class is outside the public SDK, so it is named by string and isInAndroidSdk is false.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so the LocalActivityManager treats every tab intent as an ordinary
			// activity.
			return false;
		}
	}

	protected static final String PHONE = "13012345678";
	// The application context, shared by the preference writes and by FlowDialogTest's SMS
	// broadcast.
	protected final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void resetFlow() {
		// the application's start-up thread must not load the user after the test has stored one
		((FlowApp) RuntimeEnvironment.getApplication()).isInited();
		// Every test starts with a fresh server state, and tests add accounts after this.
		Store.reset();
		// These static flags outlive a test, so a value left set by an earlier test is cleared
		// here.
		SystemThread.updateApkTaskRunning = false;
		GlobalData.dialogActivityShow = false;
	}

	/** A user who has logged in on this phone before, as the login screen stores it. */
	protected void returningUser(String password, boolean remember) {
		PreferenceSetting.setFirstStartFlag(context, false);
		PreferenceSetting.setUserName(context, PHONE);
		PreferenceSetting.setUserPassword(context, password);
		PreferenceSetting.setRememberStatus(context, remember);
		// Loads the preferences written just above into the app's user info, so it must follow the
		// four setters.
		UtilityTools.initUserInfo(context);
	}

	/** A remembered user with 80 M left and 30 M exchanged starts the app: the tab host. */
	protected MainActivity loggedIn() {
		// 80 M saved and 30 M exchanged, which the logo tab shows as 110 earned in total.
		Store.addAccount(PHONE, "123456", PHONE, 80).exchanged = 30;
		returningUser("123456", true);
		return launch();
	}

	/** Starts the launcher and follows it to the screen it opens. */
	protected static <T extends Activity> T launch() {
		// setup drives the splash screen through create, start and resume before follow takes
		// over.
		return follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
	}

	/** Runs the clock (splash animation) until the activity starts another one, then starts that. */
	protected static <T extends Activity> T follow(Activity from) {
		waitFor(() -> {
			// Each poll advances the clock by 100 ms, so the splash animation ends and its start
			// of the next activity happens.
			idleFor(100);
			return shadowOf(from).peekNextStartedActivity() != null;
		});
		return next(from);
	}

	/** Switches the tab host to the tab and returns its activity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T tab(MainActivity main, String tag) {
		// tabHost is a static field of MainActivity, so main only supplies the
		// LocalActivityManager the tab activity is read from.
		MainActivity.tabHost.setCurrentTabByTag(tag);
		// Idling runs the tab change so the tab's activity exists before it is looked up by tag.
		ShadowLooper.idleMainLooper();
		return (T) main.getLocalActivityManager().getActivity(tag);
	}

	protected static void waitForToast(String text) {
		// Only the latest toast is compared, so an older toast with the same text does not count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
