/*
 * End-to-end tests of spending earned flow on a carrier package against the stubserver Store. They
 * cover buying for the user's own number with an SMS verify code and giving that package to FRIEND
 * later. They also cover buying directly for another number, a refusal read from a streamed reply,
 * and a package list reloaded after a cut connection, plus a DES round trip. Each flow is checked
 * both in the dialog's texts and in Store's accounts, exchange records and orders.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.ExchangeListActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.utility.CryptoTool;
import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.ExchangeRecord;
import stubserver.SmsGateway;
import stubserver.Store;

public class FlowExchangeTest extends FlowDialogTest {

	@Test
	public void earnedFlowBuysAPackageForTheOwnNumberWhichIsListedAndGivenLater() {
		// FRIEND needs a server account so that giving to that number is accepted.
		Store.addAccount(FRIEND, "654321", FRIEND, 0);
		MainActivity main = loggedIn(); // 80 M left
		ExchangeListActivity list = exchangeList(main, 288);
		assertEquals("兑换流量", text(list, R.id.exchange_list_text_title));
		DialogActivity dialog = pay(list, "联通50M江苏流量包"); // 50 M
		assertEquals("联通50M江苏流量包", text(dialog, R.id.exchange_detail_title));
		click(dialog, R.id.exchange_detail_ok);
		waitFor(() -> dialog.findViewById(R.id.result_verify_row).getVisibility() == View.VISIBLE);
		String code = SmsGateway.lastCode(PHONE); // the carrier's verify code comes by SMS
		// The SMS carries the code the server sent to PHONE; the dialog is expected to fill
		// result_verify_code from it rather than from typing.
		receiveSms("10010", "您的验证码为" + code);
		assertEquals(code, text(dialog, R.id.result_verify_code));
		click(dialog, R.id.result_ok);
		// 80 M left minus the 50 M package leaves 30. The wait also checks the server, because the
		// dialog's success text alone does not show that the balance changed.
		waitFor(() -> text(dialog, R.id.result_content).equals("操作已成功！") && Store.account(PHONE).saved == 30);
		// exchanged starts at 30 in loggedIn; adding the 50 M package gives 80.
		assertEquals(80, Store.account(PHONE).exchanged);

		ExchangeListActivity records = exchangeList(main, 289);
		row(records, "联通50M江苏流量包").performClick();
		// record_value3 of the record's detail shows who uses the package: own use before giving,
		// FRIEND afterwards.
		assertEquals("自己使用", text(next(records), R.id.record_value3));
		DialogActivity give = pay(records, "联通50M江苏流量包");
		type(give, R.id.regive_phone, FRIEND);
		click(give, R.id.regive_ok);
		waitFor(() -> "操作已成功！".equals(text(give, R.id.result_content)));
		ExchangeRecord record = Store.exchanges(PHONE).get(0);
		assertEquals(FRIEND, record.useMobile);
		assertEquals(1, record.hasGive);
		// After the gift, the row's pay button is hidden, so a package can be given only once from
		// this list.
		assertEquals(View.GONE, row(records, "联通50M江苏流量包").findViewById(R.id.pay).getVisibility());
		row(records, "联通50M江苏流量包").performClick();
		assertEquals(FRIEND, text(next(records), R.id.record_value3));
	}

	@Test
	public void aPackageForAnotherNumberOfTheSameProvince() {
		Store.addAccount(FRIEND, "654321", FRIEND, 0);
		DialogActivity dialog = pay(exchangeList(loggedIn(), 288), "联通50M江苏流量包");
		click(dialog, R.id.exchange_detail_give);
		type(dialog, R.id.give_phone_input, FRIEND);
		click(dialog, R.id.give_phone_ok);
		// give_confirm_text is null until the dialog inflates the confirm step, which comes only
		// after the number's province check.
		waitFor(() -> dialog.findViewById(R.id.give_confirm_text) != null); // checkPhone: 江苏 too
		assertTrue(text(dialog, R.id.give_confirm_text).startsWith(FRIEND + "赠送联通50M江苏流量包"));
		click(dialog, R.id.give_confirm_ok);
		waitFor(() -> dialog.findViewById(R.id.result_verify_row).getVisibility() == View.VISIBLE);
		// The code goes to FRIEND's phone, not this one, so it is typed in rather than delivered
		// by receiveSms.
		type(dialog, R.id.result_verify_code, SmsGateway.lastCode(FRIEND)); // the friend reads it out
		click(dialog, R.id.result_ok);
		waitFor(() -> "操作已成功！".equals(text(dialog, R.id.result_content)) && Store.account(PHONE).saved == 30);
		assertEquals(FRIEND, Store.exchanges(PHONE).get(0).useMobile);
		// The buy for another number is recorded as an order under FRIEND and marked reported.
		assertTrue(Store.orders(FRIEND).get(0).reported);
	}

	@Test
	public void desTextComesBackFromDecryption() {
		String order = "mobile=13012345678&productid=50";
		// DES keys are 8 bytes, so the key is an eight-character string; decrypting must give back
		// the exact query string.
		assertEquals(order, CryptoTool.decryptDES(CryptoTool.encryptDES(order, "12345678"), "12345678"));
	}

	@Test
	public void refusedExchangeShowsTheServersReasonWhenItStreamsItsReplies() {
		Store.streamReplies(); // chunked, no length, a chunk ending inside a character
		MainActivity main = loggedIn(); // 80 M left
		DialogActivity dialog = pay(exchangeList(main, 288), "联通50M江苏流量包");
		click(dialog, R.id.exchange_detail_ok);
		waitFor(() -> dialog.findViewById(R.id.result_verify_row).getVisibility() == View.VISIBLE);
		// The balance drops after the verify step has opened but before the final confirm, so the
		// server refuses at the last request; "可换流量不够" is the reason text the dialog is expected
		// to show.
		Store.account(PHONE).saved = 10; // meanwhile spent from another phone
		type(dialog, R.id.result_verify_code, SmsGateway.lastCode(PHONE));
		click(dialog, R.id.result_ok);
		waitFor(() -> text(dialog, R.id.result_content).equals("可换流量不够"));
	}

	@Test
	public void packageListComesWholeAfterADroppedConnection() {
		// Only the next "business" reply tagged "2" is cut; the dialog title proves that the list
		// was loaded again in full.
		Store.cutNextReply("business", "2"); // the first try breaks off halfway
		DialogActivity dialog = pay(exchangeList(loggedIn(), 288), "联通50M江苏流量包");
		assertEquals("联通50M江苏流量包", text(dialog, R.id.exchange_detail_title));
	}
}
