/*
 * Tests the top-up screen. It covers the price line loaded from the server, the target-number
 * checks, and a web payment URL carrying the order DES-encrypted and hex-encoded. It also checks
 * that an Alipay payment credits flow only on a success status. openTopup returns only after the
 * price line has loaded, because it arrives asynchronously.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.obnevan.flowcloud.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;

import stubserver.Store;

/** Top-up: price, number check, web pay with the DES-encrypted order, Alipay. */
public class TopupTest extends FlowcloudTest {

	private TopupActivity openTopup() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_topup);
		TopupActivity topup = next(main);
		// Waiting here means the tests see the loaded prices rather than the layout's defaults.
		waitFor(() -> text(topup, R.id.top_up_bottomtxt).equals("5）充值流量价格为0.1元/M"));
		return topup;
	}

	@Test
	public void webPayCarriesTheEncryptedOrder() throws Exception {
		TopupActivity topup = openTopup();
		// The default choice costs 10M at 0.1 per M, which is 1.0; the trailing space is part of
		// the label text.
		assertEquals("1.0 ", text(topup, R.id.top_up_yingfujine));
		((EditText) topup.findViewById(R.id.top_up_toNumber)).setText("13900000002");
		click(topup, R.id.top_up_chongzhi);
		TopupWebActivity web = next(topup);
		String url = shadowOf(web.webView).getLastLoadedUrl();
		String prefix = "http://pay.dataplan.example/sxdpayment/payreq?sell_id=100005&url_parm=";
		assertTrue(url.startsWith(prefix));
		// Reverses the app's encoding: the url_parm hex is turned into bytes, decrypted with
		// DES/ECB/PKCS5Padding under the same key, and read as UTF-8 query text.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("KEY_HERE".getBytes(StandardCharsets.UTF_8))));
		String order = new String(des.doFinal(HexFormat.of().parseHex(url.substring(prefix.length()))), StandardCharsets.UTF_8);
		assertTrue(order.startsWith("tel=" + PHONE + "&app_type=0&price=100&"));
		// among_code packs method, payer, recipient, flow and money as name#value pairs joined by
		// "|".
		assertTrue(order.contains("&among_code=method#1|phoneNumber#" + PHONE + "|toNumber#13900000002|flow#10|money#100&"));
		// the payment provider's page (a stand-in): unpaid, nothing credited
		InputStream page = new URL(url).openStream();
		// Loading the payment page is not payment: it reports the order unpaid, and the balance
		// below stays at 30.
		assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("未支付"));
		page.close();
		assertEquals(30, Store.account(PHONE).saved);
	}

	@Test
	public void numberIsCheckedAndOnlyAPaidOrderCredits() {
		TopupActivity topup = openTopup();
		EditText toNumber = (EditText) topup.findViewById(R.id.top_up_toNumber);
		toNumber.setText("");
		click(topup, R.id.top_up_chongzhi);
		assertEquals("请填写手机号码", lastToast());
		toNumber.setText("12345678901");
		click(topup, R.id.top_up_chongzhi);
		assertEquals("对不起，请输入正确的电话号", lastToast());

		toNumber.setText(PHONE);
		click(topup, R.id.top_radio_03);
		click(topup, R.id.top_up_chongzhi);
		// With PayTask's default answer the payment fails, and nothing is credited.
		waitFor(() -> "支付失败".equals(lastToast()));
		assertEquals(30, Store.account(PHONE).saved);

		// PayTask.answer is static and shared by every test, so the finally block puts the unpaid
		// answer back even when an assertion fails.
		String unpaid = PayTask.answer;
		// resultStatus 9000 is Alipay's success code, the only answer here that credits the
		// account (30 → 40).
		PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
		try {
			click(topup, R.id.top_up_chongzhi);
			waitFor(() -> Store.account(PHONE).saved == 40);
			assertEquals("支付成功", lastToast());
		} finally {
			PayTask.answer = unpaid;
		}
	}
}
