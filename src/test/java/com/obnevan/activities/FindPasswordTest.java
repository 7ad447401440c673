/*
 * Resets a forgotten password from the login dialog. An SMS code from the stub gateway unlocks
 * FindpasswordActivity's next step, and ResetpassworkActivity takes the new password. On
 * completion the user lands logged in on MainActivity. The second test runs the find and reset
 * checks in order and shows that nothing changes when the reset is never completed.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.obnevan.flowcloud.R;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Prefs;

import org.junit.Test;

import stubserver.FlowServer;
import stubserver.SmsGateway;
import stubserver.Store;

/** A forgotten password, from the login dialog, set anew with an SMS code. */
public class FindPasswordTest extends FlowcloudTest {

	private FindpasswordActivity openFind(String phone) {
		// Clearing the first-start flag makes start() open MainActivity, where the login dialog
		// can be reached, instead of the guide.
		Prefs.setFirstStart(app, false);
		MainActivity main = start();
		loginDialog(main, phone).findViewById(R.id.dialog_txt_fingpsd).performClick();
		return next(main);
	}

	@Test
	public void newPasswordReplacesTheForgottenOne() {
		Store.addAccount(PHONE, "oldpass1", "小明", 20);
		FindpasswordActivity find = openFind(PHONE);
		click(find, R.id.findpsd_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		type(find, R.id.findpsd_edit_code, SmsGateway.lastCode(PHONE));
		click(find, R.id.findpad_txt_next);
		ResetpassworkActivity reset = next(find);
		// The find screen closes as the reset screen opens.
		assertTrue(find.isFinishing());
		type(reset, R.id.reset_edit_1, "new&pass2");
		type(reset, R.id.reset_edit_2, "new&pass2");
		click(reset, R.id.reset_txt_complete);
		// Completing the reset also logs in, as the nickname and the stored password show; neither
		// the reset request nor the login request arrived in plain form.
		MainActivity main = awaitNext(reset);
		assertEquals("小明", text(main, R.id.main_nickname));
		assertEquals("new&pass2", Prefs.getPassword(app));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/resetPassword"));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/login"));

		Dialog login = LoginDialogs.createLoginDialog(main, PHONE);
		((EditText) login.findViewById(R.id.dialog_edit_psd)).setText("oldpass1");
		// After the reset, the server refuses the old password.
		login.findViewById(R.id.dialog_btn_login).performClick();
		waitFor(() -> "密码错误".equals(lastToast()));
		assertEquals("new&pass2", Store.account(PHONE).password);
	}

	@Test
	public void findAndResetCheckNumberCodeAndPassword() {
		FindpasswordActivity find = openFind("13900000002");
		click(find, R.id.findpsd_btn_getcode);
		waitFor(() -> "用户不存在".equals(lastToast()));
		// For an unknown number the server refuses, and no code is sent.
		assertNull(SmsGateway.lastCode("13900000002"));

		Store.addAccount(PHONE, "oldpass1", "小明", 20);
		type(find, R.id.findpsd_edit_phonenum, PHONE);
		click(find, R.id.findpsd_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		click(find, R.id.findpad_txt_next);
		assertEquals("请输入验证码！", lastToast());
		// A code with an extra leading character is wrong even though it contains the real one.
		type(find, R.id.findpsd_edit_code, "x" + SmsGateway.lastCode(PHONE));
		click(find, R.id.findpad_txt_next);
		assertEquals("您输入的验证码有误，请核对！", lastToast());

		type(find, R.id.findpsd_edit_code, SmsGateway.lastCode(PHONE));
		click(find, R.id.findpad_txt_next);
		ResetpassworkActivity reset = next(find);
		type(reset, R.id.reset_edit_1, "newpass2");
		type(reset, R.id.reset_edit_2, "newpass3");
		click(reset, R.id.reset_txt_complete);
		assertEquals("密码不一致！", lastToast());
		// Five characters is too short; the length check comes before the letters-and-digits
		// check.
		type(reset, R.id.reset_edit_1, "new 2");
		type(reset, R.id.reset_edit_2, "new 2");
		click(reset, R.id.reset_txt_complete);
		assertEquals("密码太短！", lastToast());
		type(reset, R.id.reset_edit_1, "new pass");
		type(reset, R.id.reset_edit_2, "new pass");
		click(reset, R.id.reset_txt_complete);
		assertEquals("密码由字母及数字组成！", lastToast());
		// The reset was never completed, so the stub keeps the old password.
		assertEquals("oldpass1", Store.account(PHONE).password);
	}
}
