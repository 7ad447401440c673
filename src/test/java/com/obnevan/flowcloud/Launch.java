/*
 * Launches the app as the home screen would and follows the chain of activities it starts, up to
 * 12 screens. For each screen it prints the visible texts and writes a 480×800 PNG to
 * target/screens. The launch property picks the launcher: "flow" chooses com.bramerex's splash,
 * and any other value the flowcloud splash. That activity must appear among the manifest's
 * launcher activities. Each screen is captured only after waiting for it to start the next one, or
 * after giving up.
 */
package com.obnevan.flowcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.FlowServer;

/**
 * The start command: mvn -q test -Dtest=Launch -Dlaunch=flowcloud (or -Dlaunch=flow).
 * Starts the stub server, launches the app's launcher activity from the manifest, runs the main
 * looper through its delays and follows every activity it starts, printing each screen's texts
 * and writing its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		FlowServer.start();
		String app = System.getProperty("launch", "flowcloud");
		String launcher = app.equals("flow") ? "com.bramerex.activity.SplashScreen"
				: "com.obnevan.activities.SplashScreenActivity";
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The class name is set only if the manifest lookup lists that launcher; otherwise the
		// component stays null and the check below fails.
		for (ResolveInfo info : found) {
			if (info.activityInfo.name.equals(launcher)) {
				main.setClassName(info.activityInfo.packageName, launcher);
			}
		}
		if (main.getComponent() == null) {
			throw new AssertionError("no launcher " + launcher + " in the manifest");
		}
		Intent intent = main;
		// The chain ends when a screen starts nothing within its wait, or after the twelfth
		// screen.
		for (int screen = 1; intent != null && screen <= 12; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			intent = null;
			// Up to 100 rounds, each advancing the looper clock 100 ms, which is about 10 s of
			// looper time for splash delays. Each round also sleeps 20 ms so background threads
			// can post their replies.
			for (int i = 0; i < 100 && intent == null; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				intent = shadowOf(activity).getNextStartedActivity();
			}
			// The picture is taken after the wait, so it shows the screen as it was when it moved
			// on or timed out.
			show(screen, activity);
		}
	}

	private static void show(int screen, Activity activity) throws Exception {
		System.out.println("== " + screen + " " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The decor view is drawn off-screen, so it is measured and laid out at exactly 480×800
		// first; NATIVE graphics mode is what makes draw produce real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with all its children, whatever their own
		// visibility.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println("   " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
