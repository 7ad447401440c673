/*
 * Walks the order tab's two purchase paths. A plan is bought by SMS through SmsManager, which is
 * checked on Robolectric's shadow. A flow pack is bought through the order API, using a
 * verification code from the stub SMS gateway. The notice dialog shown on entering the tab has to
 * be dismissed before pay() can open a product.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.bramerex.activity.DialogActivity;
import com.obnevan.flowcloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubserver.SmsGateway;
import stubserver.Store;

public class OrderTest extends FlowDialogTest {

	@Test
	public void orderTabBuysAPlanBySmsAndAFlowPackThroughTheOrderApi() {
		Activity order = tab(loggedIn(), "order");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) notice.findViewById(R.id.exchange_msg)).getText().toString().contains("额外赠送5M"));
		notice.findViewById(R.id.exchange_ok).performClick();

		// Plan dialogs come with dialog-type 147; buying one sends the text and finishes the
		// dialog at once, with no server round trip.
		DialogActivity plan = pay(order, "联通76元4G套餐");
		assertEquals(147, plan.getIntent().getIntExtra("dialog-type", 0));
		click(plan, R.id.detail_buy);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10010", sms.getDestinationAddress());
		assertEquals("KT76", sms.getText());
		assertTrue(plan.isFinishing());

		DialogActivity pack = pay(order, "联通100M流量包"); // its name's "(月包)" is not shown
		assertEquals("联通100M流量包(月包)", text(pack, R.id.detail_title));
		click(pack, R.id.detail_buy);
		// The pack asks for a code only after its order request, and the row becomes visible when
		// that reply arrives.
		waitFor(() -> pack.findViewById(R.id.result_verify_row).getVisibility() == View.VISIBLE);
		type(pack, R.id.result_verify_code, SmsGateway.lastCode(PHONE));
		click(pack, R.id.result_ok);
		// Waits for the stub to mark the order as reported before the result text is checked.
		waitFor(() -> Store.orders(PHONE).get(0).reported);
		waitFor(() -> text(pack, R.id.result_content).equals("您已成功购买联通100M流量包(月包),如有疑问，请咨询当地运营商。"));
	}
}
