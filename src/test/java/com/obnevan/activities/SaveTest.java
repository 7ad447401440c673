/*
 * Opens the flow bank from the side menu and checks deposits and withdrawals against the stub
 * store. openSave counts finished balance requests on the shared Volley queue, so a test starts
 * only after both loads have set the balance. The listener is removed in finally so that it never
 * outlives the call. Deposits of zero, of more than the balance and of a number too long to parse
 * are refused. Withdrawals pay the bare amount before the due date and the amount plus yield after
 * it.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obnevan.flowcloud.R;
import com.obnevan.support.VolleyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Deposit;
import stubserver.Store;

/** The flow bank: deposit, and take deposits out before and after they fall due. */
public class SaveTest extends FlowcloudTest {

	/** The bank page once both its loads of the figures (onCreateView's and onStart's) have come. */
	private SaveActivity openSave(String balance) {
		remember(PHONE, "secret1");
		MainActivity main = start();
		// A one-element array is used because the lambda can only capture effectively final locals
		// yet has to count.
		int[] loads = new int[1];
		RequestQueue.RequestFinishedListener<Object> counter = request -> {
			// Only balance requests match, meaning the accessFlow path with type 0; other finished
			// requests do not count.
			if (request.getUrl().contains("/accessFlow?") && request.getUrl().contains("&type=0"))
				loads[0]++;
		};
		VolleyManager.getRequestQueue(app).addRequestFinishedListener(counter);
		try {
			click(main, R.id.menu_save);
			SaveActivity save = next(main);
			// Waiting for both loads, not just the text, keeps a late second load from overwriting
			// the page after the test has changed it.
			waitFor(() -> loads[0] == 2 && text(save, R.id.save_totalFlow).equals(balance));
			return save;
		} finally {
			VolleyManager.getRequestQueue(app).removeRequestFinishedListener(counter);
		}
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_txt)).getText().toString();
	}

	private static void save(SaveActivity save, String amount) {
		((EditText) save.findViewById(R.id.save_frag_editview)).setText(amount);
		click(save, R.id.save_frag_btnSave);
	}

	@Test
	public void flowGoesIntoTheBank() {
		Store.addAccount(PHONE, "secret1", "小明", 100);
		SaveActivity save = openSave("100");
		assertEquals("5", text(save, R.id.save_rate));
		save(save, "30");
		assertEquals("您确定要存入吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_ok).performClick();
		waitFor(() -> "存储流量成功".equals(lastToast()));
		// Depositing 30 of 100 leaves 70 available and 30 saved, both on screen and in the store.
		assertEquals("70", text(save, R.id.save_totalFlow));
		assertEquals("30", text(save, R.id.save_saved));
		assertEquals(70, Store.account(PHONE).saved);
		Deposit deposit = Store.deposits(PHONE).get(0);
		assertEquals(30, deposit.flow);
		assertFalse(deposit.isDue());
	}

	@Test
	public void nothingAndMoreThanTheBalanceAreRefused() {
		Store.addAccount(PHONE, "secret1", "小明", 100);
		SaveActivity save = openSave("100");
		// Zero is refused with a toast, while an amount over the balance is refused with a dialog.
		save(save, "0");
		assertEquals("您不能存入0M流量", lastToast());
		save(save, "101");
		assertEquals("您的流量不够了吖～", dialogText());
		assertTrue(Store.deposits(PHONE).isEmpty());
		assertEquals(100, Store.account(PHONE).saved);
	}

	private static void withdraw(SaveGetActivity get, ListAdapter rows) {
		rows.getView(0, null, null).findViewById(R.id.save_get_btn).performClick();
		assertEquals("您确定要取出吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_item_ok).performClick();
		// The list reloads after the withdrawal and must end empty, because each list here shows a
		// single deposit.
		waitFor(() -> rows.getCount() == 0);
		assertEquals("流量取出成功", lastToast());
	}

	@Test
	public void depositsComeOutEarlyWithoutYieldAndWhenDueWithIt() {
		Store.addAccount(PHONE, "secret1", "小明", 100);
		// The 20 deposit is not yet due and the 40 one already is, so the page shows 60 saved in
		// all and 40 expired.
		Store.addDeposit(PHONE, 20, 30);
		Store.addDeposit(PHONE, 40, -1);
		SaveActivity save = openSave("100");
		assertEquals("60", text(save, R.id.save_saved));
		assertEquals("40", text(save, R.id.save_expired));
		click(save, R.id.save_frag_btnGet);
		SaveGetActivity get = next(save);
		ListAdapter rows = ((ListView) get.findViewById(R.id.save_frag_list)).getAdapter();
		waitFor(() -> rows.getCount() == 1);
		View row = rows.getView(0, null, null);
		assertEquals("20M", ((TextView) row.findViewById(R.id.save_get_flow)).getText().toString());
		withdraw(get, rows);
		// Taking the deposit out early returns only the 20, so 100 becomes 120.
		assertEquals(120, Store.account(PHONE).saved);

		click(get, R.id.save_get_daoqiliuliang);
		assertEquals("已到期", ((TextView) rows.getView(0, null, null).findViewById(R.id.save_get_endTime)).getText().toString());
		withdraw(get, rows);
		// The due 40 comes back with a yield of 2, so 120 becomes 162.
		assertEquals(162, Store.account(PHONE).saved);
		assertTrue(Store.deposits(PHONE).isEmpty());
	}

	@Test
	public void anAmountTooLongForANumberIsMoreThanTheBalance() {
		Store.addAccount(PHONE, "secret1", "小明", 100);
		SaveActivity save = openSave("100");
		// Eleven nines are too large for an int, and the page must treat them as more than the
		// balance.
		save(save, "99999999999");
		assertEquals("您的流量不够了吖～", dialogText());
		assertTrue(Store.deposits(PHONE).isEmpty());
	}
}
