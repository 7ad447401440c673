/*
 * Reaches the claim screen through the guide that a first run starts. It then drives the claim:
 * the agreement link, an SMS code from the stub gateway, posting it, and landing logged in on the
 * main screen. The second test walks the checks in order: a short number, an existing account,
 * missing and wrong codes, a number changed after the code went out, an empty number and an
 * unticked agreement. It ends with no account created.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obnevan.flowcloud.R;
import com.obnevan.support.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.FlowServer;
import stubserver.SmsGateway;
import stubserver.Store;

/** The new user's claim on ReceiveActivity, opened from the guide's last page. */
public class ReceiveTest extends FlowcloudTest {

	private ReceiveActivity openReceive() {
		GuidActivity guide = start();
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.guid_viewPager)).setCurrentItem(3, false);
		// Page 3 is the guide's last page, whose button opens the claim screen; idling lets the
		// page change settle before the click.
		ShadowLooper.idleMainLooper();
		click(guide, R.id.guid_btn);
		return next(guide);
	}

	@Test
	public void claimRegistersWithTheSmsCodeAndOpensMain() {
		ReceiveActivity receive = openReceive();
		// Opening the guide and claim screens must leave exactly one guide record in the store.
		waitFor(() -> Store.guides().size() == 1);
		click(receive, R.id.receive_txt_agreement);
		assertTrue(next(receive) instanceof ArgumentActivity);

		type(receive, R.id.sereive_editview_phonenum, PHONE);
		click(receive, R.id.seceive_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		assertEquals(View.GONE, receive.findViewById(R.id.seceive_btn_getcode).getVisibility());
		// The timer counts down from 180 s, so shortly after sending it reads between 170 and 179
		// seconds, while the get-code button stays hidden.
		waitFor(() -> text(receive, R.id.seceive_txt_timer).matches("17[0-9]s后重新获取"));

		String code = SmsGateway.lastCode(PHONE);
		type(receive, R.id.seceive_edit_code, code);
		click(receive, R.id.seceive_btn_post);
		MainActivity main = awaitNext(receive);
		assertTrue(main.getIntent().getBooleanExtra("SHOWTIP", false));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure) != null);
		assertEquals(PHONE, text(main, R.id.main_nickname));
		// The SMS code is also the account's password, both on the server and in the remembered
		// preferences.
		assertEquals(code, Store.account(PHONE).password);
		assertEquals(code, Prefs.getPassword(app));
		assertTrue(Prefs.isLogined(app) && receive.isFinishing());
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/register"));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/login"));
	}

	@Test
	public void claimAnswersEachWrongInput() {
		Store.addAccount("13900000002", "secret1", "小红", 0);
		ReceiveActivity receive = openReceive();
		// Ten digits is one short of a phone number, so the number is refused before any request
		// is sent.
		type(receive, R.id.sereive_editview_phonenum, "1390000000");
		click(receive, R.id.seceive_btn_getcode);
		assertEquals("您填写的号码有误", lastToast());

		type(receive, R.id.sereive_editview_phonenum, "13900000002");
		click(receive, R.id.seceive_btn_getcode);
		waitFor(() -> "用户已存在,请直接登录！".equals(lastToast()));
		// Idling 2800 ms lets the login dialog appear after the toast, prefilled with the existing
		// number. No code is sent to that number.
		idleFor(2800);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertEquals("13900000002", ((EditText) login.findViewById(R.id.dialog_edit_phonenum)).getText().toString());
		login.dismiss();
		assertEquals(null, SmsGateway.lastCode("13900000002"));

		type(receive, R.id.sereive_editview_phonenum, PHONE);
		click(receive, R.id.seceive_btn_getcode);
		waitFor(() -> SmsGateway.lastCode(PHONE) != null);
		click(receive, R.id.seceive_btn_post);
		assertEquals("请输入验证码！", lastToast());
		type(receive, R.id.seceive_edit_code, "x" + SmsGateway.lastCode(PHONE));
		click(receive, R.id.seceive_btn_post);
		assertEquals("您输入的验证码有误！", lastToast());

		type(receive, R.id.seceive_edit_code, SmsGateway.lastCode(PHONE));
		// Changing the number after the code was sent is caught by comparing it with the number
		// the code went to.
		type(receive, R.id.sereive_editview_phonenum, "13700000003");
		click(receive, R.id.seceive_btn_post);
		assertEquals("您输入的号码已更改，请核对号码！", lastToast());
		type(receive, R.id.sereive_editview_phonenum, "");
		click(receive, R.id.seceive_btn_post);
		assertEquals("请输入手机号码！", lastToast());

		type(receive, R.id.sereive_editview_phonenum, PHONE);
		((CheckBox) receive.findViewById(R.id.receive_cb_read)).setChecked(false);
		// The unticked agreement is checked last, so even a valid number and code register
		// nothing.
		click(receive, R.id.seceive_btn_post);
		assertEquals("未同意流量云用户许可协议，无法领取！", lastToast());
		assertEquals(null, Store.account(PHONE));
	}
}
