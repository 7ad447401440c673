/*
 * Opens registration from the login dialog that a logged-out user gets on the first grid cell,
 * with the typed number carried over. The first test registers with an SMS code and a password of
 * the user's own and lands logged in on the main screen. The second walks the refusals: a short
 * number, an existing account, a short password, one with a space, a missing code and a wrong
 * code. It ends with no account stored.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnevan.flowcloud.R;
import com.obnevan.support.Prefs;

import org.junit.Test;

import stubserver.FlowServer;
import stubserver.SmsGateway;
import stubserver.Store;

/** Registering with an own password, from the login dialog. */
public class RegisteredTest extends FlowcloudTest {

	private RegisteredActivity openRegistered(String phone) {
		Prefs.setFirstStart(app, false);
		MainActivity main = start();
		loginDialog(main, phone).findViewById(R.id.dialog_btn_regist).performClick();
		return next(main);
	}

	@Test
	public void registerWithOwnPasswordOpensMain() {
		RegisteredActivity regist = openRegistered(PHONE);
		assertEquals(PHONE, text(regist, R.id.regist_edit_phonenum));
		click(regist, R.id.findpsd_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		type(regist, R.id.redist_edit_code, SmsGateway.lastCode(PHONE));
		// The password contains an ampersand and must arrive unchanged, which is checked in both
		// the store and the preferences.
		type(regist, R.id.regist_edit_psd, "abc&123");
		click(regist, R.id.redist_btn_regist);
		MainActivity main = awaitNext(regist);
		assertTrue(main.getIntent().getBooleanExtra("SHOWTIP", false));
		assertEquals(PHONE, text(main, R.id.main_nickname));
		assertEquals("abc&123", Store.account(PHONE).password);
		assertEquals("abc&123", Prefs.getPassword(app));
		assertTrue(regist.isFinishing());
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/register"));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/login"));
	}

	@Test
	public void registerChecksNumberPasswordAndCode() {
		Store.addAccount("13900000002", "secret1", "小红", 0);
		RegisteredActivity regist = openRegistered("1390000000");
		click(regist, R.id.findpsd_btn_getcode);
		assertEquals("您输入的号码有误！", lastToast());
		type(regist, R.id.regist_edit_phonenum, "13900000002");
		click(regist, R.id.findpsd_btn_getcode);
		waitFor(() -> "用户已存在,请直接登录！".equals(lastToast()));
		assertNull(SmsGateway.lastCode("13900000002"));

		type(regist, R.id.regist_edit_phonenum, PHONE);
		click(regist, R.id.findpsd_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		// Five characters is under the minimum; the six-character passwords that follow pass the
		// length check.
		type(regist, R.id.regist_edit_psd, "abc12");
		click(regist, R.id.redist_btn_regist);
		assertEquals("密码太短！", lastToast());
		// The space is refused by the character check even though the length is six.
		type(regist, R.id.regist_edit_psd, "abc 123");
		click(regist, R.id.redist_btn_regist);
		assertEquals("密码由字母及数字组成！", lastToast());
		type(regist, R.id.regist_edit_psd, "abc123");
		click(regist, R.id.redist_btn_regist);
		assertEquals("请输入验证码！", lastToast());
		type(regist, R.id.redist_edit_code, "x" + SmsGateway.lastCode(PHONE));
		click(regist, R.id.redist_btn_regist);
		assertEquals("您输入的验证码有误，请核对！", lastToast());
		// None of the refusals reaches registration, so the store holds no account for the number.
		assertNull(Store.account(PHONE));
	}
}
