/*
 * Drives the exchange dialog through the give-number, carrier, province and balance checks, and
 * reads back the messages shown and the stub server's store to confirm no order slips through a
 * failed check.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.ExchangeListActivity;
import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.SmsGateway;
import stubserver.Store;

/** The checks DialogActivity makes before it orders a package: number, operator, balance. */
public class DialogChecksTest extends FlowDialogTest {

	/** Opens the package's dialog and asks to give it to that number. */
	private static DialogActivity give(ExchangeListActivity list, String productName, String number) {
		DialogActivity dialog = pay(list, productName);
		click(dialog, R.id.exchange_detail_give);
		type(dialog, R.id.give_phone_input, number);
		click(dialog, R.id.give_phone_ok);
		return dialog;
	}

	@Test
	public void theNumberToGiveToMustBeAMobileNumber() {
		ExchangeListActivity list = exchangeList(loggedIn(), 288);
		give(list, "联通30M全国流量包", "");
		waitForToast("输入的手机号不能为空！");
		// Ten digits, one short of a mobile number, are rejected locally.
		give(list, "联通30M全国流量包", "1301234567");
		waitForToast("输入的手机号有误，请重新输入！");
		DialogActivity own = give(list, "联通30M全国流量包", PHONE); // no lookup for the own number
		assertTrue(text(own, R.id.give_confirm_text).startsWith(PHONE + "赠送"));
	}

	@Test
	public void theNumberMustBeOfThePackagesCarrierAndProvince() {
		// Registers a recipient whose province code differs from the province of the Jiangsu
		// package used below.
		Store.addAccount("13100001111", "123456", "北京用户", 0).provinceCode = "1";
		ExchangeListActivity list = exchangeList(loggedIn(), 288);
		DialogActivity own = pay(list, "移动30M全国流量包");
		// Paying for oneself checks the own number's carrier against the package.
		click(own, R.id.exchange_detail_ok);
		assertEquals("您的手机号与该流量包不是同一运营商，请选择其它流量包再试！", text(own, R.id.result_content));
		DialogActivity mobile = give(list, "联通50M江苏流量包", "13912345678");
		assertEquals("被赠送人号码与该流量包不是同一运营商，请选择其它流量包再试！", text(mobile, R.id.result_content));
		DialogActivity beijing = give(list, "联通50M江苏流量包", "13100001111");
		// Only the province result is polled, since it may arrive after the click returns.
		waitFor(() -> "被赠送人号码与该流量包不属于同一省份，请选择其它流量包再试！".equals(text(beijing, R.id.result_content)));
		assertTrue(Store.orders(PHONE).isEmpty() && Store.orders("13100001111").isEmpty());
	}

	@Test
	public void earnedFlowMustCoverThePackageInTheAppAndOnTheServer() {
		ExchangeListActivity list = exchangeList(loggedIn(), 288); // 80 M left
		// Refused in the app: 150 M needed against 80 M left, and no order reaches the store.
		DialogActivity tooDear = pay(list, "联通100M全国流量包"); // 150 M
		click(tooDear, R.id.exchange_detail_ok);
		assertEquals("亲，您的可换流量不够兑换此流量包！", text(tooDear, R.id.result_content));
		assertTrue(Store.orders(PHONE).isEmpty());

		DialogActivity spent = pay(list, "联通30M全国流量包"); // 50 M
		click(spent, R.id.exchange_detail_ok);
		// The 50 M package passes the app check and waits for the SMS code.
		waitFor(() -> spent.findViewById(R.id.result_verify_row).getVisibility() == View.VISIBLE);
		// Lowering the server balance after the app check proves the server checks again on
		// confirm.
		Store.account(PHONE).saved = 10; // spent meanwhile
		type(spent, R.id.result_verify_code, SmsGateway.lastCode(PHONE));
		click(spent, R.id.result_ok);
		waitFor(() -> "可换流量不够".equals(text(spent, R.id.result_content)));
		// Saved stays at the lowered 10, so the refused order deducted nothing.
		assertEquals(10, Store.account(PHONE).saved);
		assertEquals(30, Store.account(PHONE).exchanged);
	}
}
