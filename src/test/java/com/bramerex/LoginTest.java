/*
 * Login tests through LoginActivity, each starting from preferences written by returningUser. They
 * check that a server error is shown and a password with form-sensitive characters still logs in.
 * They check that the remember box decides whether the password is stored and shown at the next
 * start. They also check that an automatic login the server refuses clears the stored password.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.bramerex.activity.LoginActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;
import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.Store;

public class LoginTest extends FlowTest {

	@Test
	public void wrongPasswordShowsServerMessageThenLoginOpensTabHost() {
		// The password contains &, a space and +, so it must reach the server unchanged for the
		// second login to succeed.
		Store.addAccount(PHONE, "12&4 6+", PHONE, 0);
		// No stored password and no remember flag, so the launcher stops at the login screen.
		returningUser("", false);
		LoginActivity login = launch();
		assertEquals(PHONE, text(login, R.id.login_phone));
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_btn);
		// The first try uses a wrong password, and the server's message comes back as a toast.
		waitForToast("密码错误");
		type(login, R.id.login_password, "12&4 6+");
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(true);
		click(login, R.id.login_btn);
		assertTrue(awaitNext(login) instanceof MainActivity);
		// The password is stored exactly as typed because remember was checked.
		assertEquals("12&4 6+", PreferenceSetting.getUserPassword(context));
		assertTrue(PreferenceSetting.getRememberStatus(context));
	}

	@Test
	public void passwordNotRememberedIsNotKeptAndNextStartAsksForIt() {
		Store.addAccount(PHONE, "123456", PHONE, 0);
		returningUser("", false);
		LoginActivity login = launch();
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_btn);
		assertTrue(awaitNext(login) instanceof MainActivity);
		// Without remember, the password is not kept, even after a successful login.
		assertEquals("", PreferenceSetting.getUserPassword(context));

		// Reloading user info from preferences stands in for a restart of the process before the
		// second launch.
		UtilityTools.initUserInfo(context); // a new process reads the stored user
		login = launch();
		assertEquals(PHONE, text(login, R.id.login_phone));
		assertEquals("", text(login, R.id.login_password));
		assertFalse(((CheckBox) login.findViewById(R.id.login_remember)).isChecked());
	}

	@Test
	public void autoLoginRefusedClearsThePasswordAndAsksForIt() {
		// The server password differs from the stored one, so the automatic login at start is
		// refused.
		Store.addAccount(PHONE, "changed", PHONE, 0);
		returningUser("123456", true);
		LoginActivity login = launch();
		assertEquals("", PreferenceSetting.getUserPassword(context));
		assertEquals("", text(login, R.id.login_password));
	}
}
