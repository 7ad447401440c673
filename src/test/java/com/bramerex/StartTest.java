/*
 * Covers start-up and registration. The first launch shows the single guide, and registration gets
 * a code from the stub SMS gateway and creates the account. A later launch with the stored user
 * goes straight to MainActivity, and neither the register request nor the login request reaches
 * FlowServer in plain form. The validation test checks the register button's toasts in turn and
 * shows that a known number is sent to login. The tab and menu tests only check which activities
 * open and that the options menu stays empty.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.bramerex.activity.ExchangeActivity;
import com.bramerex.activity.GetFlowLoginActivity;
import com.bramerex.activity.GuideActivity;
import com.bramerex.activity.GuideSingleActivity;
import com.bramerex.activity.LoginActivity;
import com.bramerex.activity.LogoExtActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.activity.MineExtActivity;
import com.bramerex.activity.OrderActivity;
import com.bramerex.activity.SettingActivity;
import com.bramerex.activity.SplashScreen;
import com.bramerex.utility.UtilityTools;
import com.obnevan.flowcloud.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import stubserver.FlowServer;
import stubserver.SmsGateway;
import stubserver.Store;

public class StartTest extends FlowTest {

	@Test
	public void firstStartRegistersThenNextStartLogsInAutomatically() {
		GuideSingleActivity guide = launch();
		// Opening the guide records one guide entry in the stub asynchronously, hence the wait.
		waitFor(() -> Store.guides().size() == 1);
		click(guide, R.id.guide_go);
		GetFlowLoginActivity register = next(guide);
		type(register, R.id.register_phone, PHONE);
		click(register, R.id.register_get_code);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		type(register, R.id.register_code, SmsGateway.lastCode(PHONE));
		type(register, R.id.register_password, "abc123");
		click(register, R.id.register_btn);
		// Registering also logs in: the next screen is MainActivity, and its mine tab already
		// shows the number.
		MainActivity main = awaitNext(register);
		assertEquals("abc123", Store.account(PHONE).password);
		assertEquals(PHONE, text(tab(main, "mine"), R.id.user_number));

		UtilityTools.initUserInfo(context); // a new process reads the stored user
		assertTrue(launch() instanceof MainActivity);
		assertFalse(FlowServer.cameInPlain("/flow-api/api/register"));
		assertFalse(FlowServer.cameInPlain("/flow-api/api/login"));
	}

	@Test
	public void registrationChecksCodeNumberAndPasswordAndSendsKnownUsersToLogin() {
		String other = "13112345678";
		Store.addAccount(PHONE, "123456", PHONE, 0);
		GetFlowLoginActivity register = Robolectric.buildActivity(GetFlowLoginActivity.class).setup().get();
		type(register, R.id.register_phone, other);
		click(register, R.id.register_get_code);
		waitFor(() -> SmsGateway.lastCode(other) != null);
		type(register, R.id.register_password, "abc123");
		// The wrong code is made to differ from the real one: if the gateway sent 000000, the test
		// types 111111, and otherwise it types 000000.
		type(register, R.id.register_code, "000000".equals(SmsGateway.lastCode(other)) ? "111111" : "000000");
		click(register, R.id.register_btn);
		waitForToast("验证码错误");
		type(register, R.id.register_code, SmsGateway.lastCode(other));
		type(register, R.id.register_password, "abc");
		click(register, R.id.register_btn);
		// With the right code, a three-letter password is refused for being shorter than six
		// characters.
		waitForToast("密码不能少于6位");
		type(register, R.id.register_phone, "13212345678");
		click(register, R.id.register_btn);
		// The code was requested for another number, so after the phone is changed the app asks
		// for a code first.
		waitForToast("请先获取验证码");
		// None of the refused attempts created the account.
		assertNull(Store.account(other));

		type(register, R.id.register_phone, PHONE);
		click(register, R.id.register_get_code);
		// Asking for a code for a number that is already registered opens LoginActivity with that
		// number filled in.
		LoginActivity login = awaitNext(register);
		assertEquals(PHONE, text(login, R.id.login_phone));
	}

	@Test
	public void tabHostOpensItsFiveTabs() {
		MainActivity main = loggedIn();
		assertTrue(tab(main, "mine") instanceof MineExtActivity);
		assertTrue(tab(main, "order") instanceof OrderActivity);
		assertTrue(tab(main, "logo") instanceof LogoExtActivity);
		assertTrue(tab(main, "mall") instanceof ExchangeActivity);
		assertTrue(tab(main, "setting") instanceof SettingActivity);
	}

	@Test
	public void splashAndGuideScreensOpenTheirOptionsMenu() {
		for (Class<? extends Activity> screen : List.of(SplashScreen.class, GuideActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			Menu menu = new RoboMenu(activity);
			// Calls the menu callback by hand; both screens must accept the menu yet add no items.
			assertTrue(activity.onCreateOptionsMenu(menu)); // as the system does at the menu key
			assertEquals(0, menu.size());
		}
	}

	@Test
	public void registrationShowsTheServersRefusalWhenItStreamsItsReplies() {
		Store.streamReplies(); // chunked, no length, a chunk ending inside a character
		GetFlowLoginActivity register = Robolectric.buildActivity(GetFlowLoginActivity.class).setup().get();
		type(register, R.id.register_phone, PHONE);
		click(register, R.id.register_get_code);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		// The account appears between sending the code and registering, so the refusal comes from
		// the register reply, which must be read across chunks to show its text.
		Store.addAccount(PHONE, "654321", PHONE, 0); // meanwhile registered from another phone
		type(register, R.id.register_code, SmsGateway.lastCode(PHONE));
		type(register, R.id.register_password, "abc123");
		click(register, R.id.register_btn);
		waitForToast("该用户已注册");
	}
}
