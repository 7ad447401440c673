/*
 * Opens the setup screen from a logged-in main screen and follows each entry. Settings show the
 * version label and keep the vibrate and push toggles. The update check first reports nothing new,
 * then flags version 44; the download started from the dialog must end its threads and leave no
 * cached file and no started activity. Help, about and feedback are checked for their content, for
 * the guide closing without the claim, and for feedback's length and contact rules. The last test
 * makes the download fail and checks that its thread and notification are gone.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnevan.flowcloud.R;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.ImageFileCache;
import com.obnevan.support.Prefs;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;

/** The setup screen from the side menu: settings, update, help, about, feedback. */
public class SetupTest extends FlowcloudTest {

	private MainActivity main;

	private SetupActivity openSetup() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		main = start();
		click(main, R.id.menu_setup);
		return next(main);
	}

	@Test
	public void settingsShowTheVersionAndKeepTheToggles() {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_setting);
		SettingsActivity settings = next(setup);
		// The label is a fixed prefix followed by the channel id from DeviceInfo.
		assertEquals("v2.1-43-" + DeviceInfo.getInstance().getChannelId(), text(settings, R.id.version_code));
		ToggleButton vibrate = (ToggleButton) settings.findViewById(R.id.setting_toggle_vibrate);
		assertTrue(vibrate.isChecked());
		vibrate.performClick();
		settings.findViewById(R.id.setting_toggle_push).performClick();
		assertFalse(Prefs.isVibrateEnabled(app));
		assertFalse(Prefs.isPushEnabled(app));

		// Reopening settings builds a fresh screen, so toggles shown as off there prove the choice
		// was stored and not just kept in the old views.
		click(setup, R.id.setup_setting);
		settings = next(setup);
		assertFalse(((ToggleButton) settings.findViewById(R.id.setting_toggle_vibrate)).isChecked());
		assertFalse(((ToggleButton) settings.findViewById(R.id.setting_toggle_push)).isChecked());
	}

	@Test
	public void updateCheckFindsTheNewestThenRefusesAForeignApk() throws Exception {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_setting);
		SettingsActivity settings = next(setup);
		click(settings, R.id.setting_checknewapk);
		// With no newer version in the store the check only shows a toast and never creates the
		// update dialog.
		waitFor(() -> "当前已是最新版本！".equals(lastToast()));
		assertNull(settings.updateDialog);

		String url = "http://app.example/apk/flowcloud-44.apk";
		Store.setApkVersion(44, url);
		click(settings, R.id.setting_checknewapk);
		View badge = settings.findViewById(R.id.setting_hasnewapk);
		// The first check after the store offers 44 only shows the badge; the next click opens the
		// dialog.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		click(settings, R.id.setting_checknewapk);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		// Threads alive before the click are recorded, so that only the threads the click starts
		// are joined.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		update.findViewById(R.id.dialog_btn_sure).performClick();
		assertFalse(update.isShowing());
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && !thread.isDaemon()) {
				// Each new non-daemon thread gets up to 10 s to end, and one still alive after
				// that fails the test.
				thread.join(10000);
				assertFalse(thread.isAlive());
			}
		}
		// After the threads end, no file for the download address may be in the image cache and no
		// activity may have been started.
		assertFalse(new File(ImageFileCache.cacheDir, ImageFileCache.getFileName(url)).exists());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void helpListsTheQuestions() {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_apphelp);
		HelpActivity help = next(setup);
		ExpandableListView list = (ExpandableListView) help.findViewById(R.id.help_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(5, adapter.getGroupCount());
		// Child 1 of group 1 is the second step under the second question.
		View child = adapter.getChildView(1, 1, false, null, list);
		assertEquals("2)点击修改密码", ((TextView) child.findViewById(R.id.child_txt)).getText().toString());
	}

	@Test
	public void aboutShowsTheGuideWithoutTheClaim() {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_aboutus);
		GuidActivity about = next(setup);
		((ViewPager) about.findViewById(R.id.guid_viewPager)).setCurrentItem(3, false);
		// Opened from setup, the guide's last-page button only closes the screen and starts
		// nothing.
		ShadowLooper.idleMainLooper();
		click(about, R.id.guid_btn);
		assertTrue(about.isFinishing());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void feedbackIsSent() {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_feedback);
		FeedbackActivity feedback = next(setup);
		// The contact field is prefilled with the logged-in number.
		assertEquals(PHONE, text(feedback, R.id.feedback_edit_contact));
		((EditText) feedback.findViewById(R.id.feedback_edit_body)).setText("希望多一些流量活动 谢谢");
		click(feedback, R.id.feedback_btn_post);
		waitFor(() -> "反馈已收到！非常感谢您的建议！".equals(lastToast()));
		assertEquals("希望多一些流量活动 谢谢", Store.feedback(PHONE).get(0).advice);
		assertEquals(PHONE, Store.feedback(PHONE).get(0).contactWay);
	}

	@Test
	public void feedbackNeedsEightCharactersAndAContact() {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_feedback);
		FeedbackActivity feedback = next(setup);
		EditText body = (EditText) feedback.findViewById(R.id.feedback_edit_body);
		// Three characters is under the eight required.
		body.setText("太少了");
		click(feedback, R.id.feedback_btn_post);
		assertEquals("请输入至少8个字符！", lastToast());
		body.setText("希望多一些流量活动");
		((EditText) feedback.findViewById(R.id.feedback_edit_contact)).setText("");
		click(feedback, R.id.feedback_btn_post);
		assertEquals("请输入联系方式！", lastToast());
		// The idle gives any stray request time to land, so the empty feedback list shows that
		// nothing was sent.
		idleFor(1000);
		assertTrue(Store.feedback(PHONE).isEmpty());
	}

	@Test
	public void aFailedDownloadEndsItsThreadAndItsNotification() throws Exception {
		SetupActivity setup = openSetup();
		click(setup, R.id.setup_setting);
		SettingsActivity settings = next(setup);
		// This download address is expected to fail when fetched, so the download runs into its
		// failure path.
		Store.setApkVersion(44, "http://app.example/gone/flowcloud-44.apk");
		click(settings, R.id.setting_checknewapk);
		waitFor(() -> settings.hasNewApk);
		click(settings, R.id.setting_checknewapk);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && !thread.isDaemon()) {
				thread.join(10000);
				assertFalse(thread.isAlive());
			}
		}
		waitFor(() -> "下载更新失败，请重试".equals(lastToast()));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification with id 321 may remain once the download has failed.
		assertNull(shadowOf(notifications).getNotification(321));
	}
}
