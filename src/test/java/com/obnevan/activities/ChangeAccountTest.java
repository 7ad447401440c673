/*
 * Changes the nickname and the password through their own screens. It checks that the stub, the
 * in-memory UserInfo and the main screen's labels all agree, then restarts with UserInfo reset to
 * show the values were kept. The second test runs each input check in turn. Local checks show
 * their toast at once, but the wrong old password is found only by the server, so that toast is
 * waited for.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;

import org.junit.Test;

import stubserver.FlowServer;
import stubserver.Store;

/** Nickname and password changed from the main screen's menu. */
public class ChangeAccountTest extends FlowcloudTest {

	@Test
	public void newNicknameAndPasswordKeptByTheServer() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_nickname);
		ChangeNikenameActivity nickname = next(main);
		// The space here and the "&" in the new password are characters that URL encoding must
		// escape, and the stub must receive both unchanged.
		type(nickname, R.id.nikename_edit, "小 刚");
		click(nickname, R.id.nikename_btn_post);
		waitFor(nickname::isFinishing);
		assertEquals("小 刚", Store.account(PHONE).nickname);
		assertEquals("小 刚", UserInfo.getInstance().getNickname());
		// The pause and resume are what make the main screen redo its labels from UserInfo.
		main.onPause();
		main.onResume();
		assertEquals("小 刚", text(main, R.id.main_nickname));
		assertEquals("小 刚", text(main, R.id.menu_name));

		click(main, R.id.menu_password);
		ChangePassworkActivity password = next(main);
		type(password, R.id.passwork_edit_old, "secret1");
		type(password, R.id.passwork_edit_new, "secret&9");
		type(password, R.id.passwork_edit_confirm, "secret&9");
		click(password, R.id.passwork_btn_post);
		waitFor(password::isFinishing);
		assertEquals("secret&9", Store.account(PHONE).password);
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/resetPassword"));

		UserInfo.reset();
		// With UserInfo reset, this start logs in again using the new password from Prefs and
		// still shows the changed nickname.
		MainActivity again = start();
		assertEquals("小 刚", text(again, R.id.main_nickname));
		assertEquals("secret&9", Prefs.getPassword(app));
	}

	@Test
	public void changesCheckTheirInputAndTheOldPassword() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_nickname);
		ChangeNikenameActivity nickname = next(main);
		click(nickname, R.id.nikename_btn_post);
		assertEquals("还木有输名纸呐！", lastToast());

		click(main, R.id.menu_password);
		ChangePassworkActivity password = next(main);
		click(password, R.id.passwork_btn_post);
		assertEquals("密码不能为空！", lastToast());
		type(password, R.id.passwork_edit_old, "secret2");
		type(password, R.id.passwork_edit_new, "secret9");
		type(password, R.id.passwork_edit_confirm, "secret8");
		click(password, R.id.passwork_btn_post);
		assertEquals("新密码不一致！", lastToast());
		// "sec9" has four characters, fewer than the six the message names.
		type(password, R.id.passwork_edit_new, "sec9");
		type(password, R.id.passwork_edit_confirm, "sec9");
		click(password, R.id.passwork_btn_post);
		assertEquals("密码长度太短！(6-20位数字或字母)", lastToast());
		// This one is long enough, but the space is neither a digit nor a letter.
		type(password, R.id.passwork_edit_new, "secret 9");
		type(password, R.id.passwork_edit_confirm, "secret 9");
		click(password, R.id.passwork_btn_post);
		assertEquals("密码由6-20位数字或字母组成", lastToast());
		type(password, R.id.passwork_edit_new, "secret9");
		type(password, R.id.passwork_edit_confirm, "secret9");
		click(password, R.id.passwork_btn_post);
		waitFor(() -> "原密码错误".equals(lastToast()));
		// The refused change left the stub's password as it was.
		assertEquals("secret1", Store.account(PHONE).password);
	}
}
