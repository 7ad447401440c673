/*
 * Exercises the setting tab's screens: password change, logout, remind toggles, feedback, help,
 * the about screen, the update check and the home-key report. changePassword() is shared by two
 * tests. It first tries a wrong old password, so the server's refusal has to reach a toast, then
 * uses the right one. It checks that the stub now holds "abcdef". Both Store and PreferenceSetting
 * are read afterwards to show that the server side and the local side changed.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.bramerex.activity.AboutActivity;
import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.FeedbackActivity;
import com.bramerex.activity.HelpActivity;
import com.bramerex.activity.LoginActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.activity.RemindActivity;
import com.bramerex.activity.ResetPwdActivity;
import com.bramerex.utility.PreferenceSetting;
import com.obnevan.flowcloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

public class SettingTest extends FlowTest {

	@Test
	public void settingTabChangesPasswordThenLogsOut() {
		Activity setting = tab(loggedIn(), "setting");
		assertEquals("v1.0-43-100005", text(setting, R.id.cur_version_text));
		// After the helper returns, the new password must also be kept locally and the reset
		// screen must be closing.
		ResetPwdActivity reset = changePassword(setting);
		assertEquals("abcdef", PreferenceSetting.getUserPassword(context));
		assertTrue(reset.isFinishing());

		click(setting, R.id.exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the exit dialog through its bt2 button must lead to the login screen.
		dialog.findViewById(R.id.bt2).performClick();
		assertTrue(next(setting) instanceof LoginActivity);
	}

	@Test
	public void remindTogglesAreKeptAndFeedbackIsChecked() {
		Activity setting = tab(loggedIn(), "setting");
		click(setting, R.id.remind_view);
		RemindActivity remind = next(setting);
		click(remind, R.id.down_flow_button); // push off hides sound and vibrate
		click(setting, R.id.remind_view);
		// A fresh RemindActivity reads the toggle back, so sub_layout is hidden here only if the
		// switch was stored.
		assertEquals(View.GONE, next(setting).findViewById(R.id.sub_layout).getVisibility());

		click(setting, R.id.FK);
		FeedbackActivity feedback = next(setting);
		type(feedback, R.id.feedback_content, "希望多些流量包");
		click(feedback, R.id.feedback_ok);
		// Advice alone is refused; a contact has to be typed as well.
		waitForToast("联系方式不能为空");
		type(feedback, R.id.feedback_contact_number, "qq 12345");
		click(feedback, R.id.feedback_ok);
		waitForToast("反馈成功，感谢您的支持！");
		// Both fields must reach the stub unchanged, including the space in the contact.
		assertEquals("希望多些流量包", Store.feedback(PHONE).get(0).advice);
		assertEquals("qq 12345", Store.feedback(PHONE).get(0).contactWay);

		click(setting, R.id.bz);
		assertTrue(next(setting) instanceof HelpActivity);
		click(setting, R.id.GY);
		assertEquals("1.0", text(next(setting), R.id.versionTxt));
	}

	@Test
	public void checkUpdateSaysNewestOrOffersTheNewerVersion() {
		Activity setting = tab(loggedIn(), "setting");
		click(setting, R.id.JCGX);
		// No newer version is set yet, so the check ends in a dialog of type 145; after
		// setApkVersion(44, ...), the same click gives type 144.
		assertEquals(145, this.<DialogActivity>awaitNext(setting).getIntent().getIntExtra("dialog-type", 0));
		Store.setApkVersion(44, "http://app.example/apk/flow-44.apk");
		click(setting, R.id.JCGX);
		assertEquals(144, this.<DialogActivity>awaitNext(setting).getIntent().getIntExtra("dialog-type", 0));
	}

	@Test
	public void homeKeyReportsTheAppInBackground() {
		MainActivity main = loggedIn();
		// Sends the system broadcast the home key triggers, with reason "homekey"; the app must
		// report this to the server, where it shows as appState 2.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		waitFor(() -> Store.account(PHONE).appState == 2);
	}

	@Test
	public void passwordChangeShowsTheServersRefusalWhenItStreamsItsReplies() {
		Store.streamReplies(); // chunked, no length, a chunk ending inside a character
		Activity setting = tab(loggedIn(), "setting");
		// The helper waits for the refusal toast, a Chinese text; a multi-byte character split
		// across two chunks must be rejoined before decoding, or the toast would not match.
		changePassword(setting);
	}

	/** From the setting tab: a wrong old password is refused, then the right one sets "abcdef". */
	private ResetPwdActivity changePassword(Activity setting) {
		click(setting, R.id.change_passwd);
		ResetPwdActivity reset = next(setting);
		type(reset, R.id.reset_old_password, "000000");
		type(reset, R.id.reset_new_password, "abcdef");
		type(reset, R.id.reset_confirm_password, "abcdef");
		click(reset, R.id.reset_submit);
		// The old password is checked by the server, hence the wait for its toast.
		waitForToast("原密码错误");
		type(reset, R.id.reset_old_password, "123456");
		click(reset, R.id.reset_submit);
		waitForToast("恭喜您，密码修改成功！");
		assertEquals("abcdef", Store.account(PHONE).password);
		return reset;
	}
}
