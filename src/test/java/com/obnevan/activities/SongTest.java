/*
 * Tests giving flow to other phone numbers from the song screen. openSong stores the logged-in
 * account with a chosen balance, marks it as an older user unless asked otherwise, and opens the
 * screen from the main menu. Robolectric's content resolver is fed fake contacts and phone tables,
 * which the contact picker reads. Each test fills the number and amount inputs and presses
 * confirm. It then checks the balance label, the gifts recorded in Store and the service the
 * screen starts: ServiceA for the SMS notice, ServiceB for promotion flow.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.sevices.ServiceA;
import com.obnevan.sevices.ServiceB;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Gift;
import stubserver.Store;

/** Give flow to friends' numbers, typed or picked from the contacts. */
public class SongTest extends FlowcloudTest {

	/**
	 * FRIEND is given an account in every test that uses it; STRANGER never has one.
	 */
	static final String FRIEND = "13900000002";
	static final String STRANGER = "13700000003";

	private SongActivity openSong(int saved, boolean newUser) {
		stubserver.Account account = Store.addAccount(PHONE, "secret1", "小明", saved);
		// Only an account with a registration date set here is treated as an existing user;
		// newUserGivesPromotionFlowToNumbersWithoutAccount leaves it unset and expects the
		// promotion balance.
		if (!newUser)
			account.registerDate = "20150101120000";
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_song);
		return next(main);
	}

	/**
	 * Builds a one-row cursor whose values follow the column order; for example, cursor("_id",
	 * "display_name", 1, "张三") yields one contact with id 1.
	 */
	private static RoboCursor cursor(String column1, String column2, Object... row) {
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(column1, column2));
		cursor.setResults(new Object[][] { row });
		return cursor;
	}

	private static void give(SongActivity song, String numbers, String amount) {
		// The inputs are set through the activity's fields. click idles the main looper only once,
		// so anything that waits on the server needs waitFor afterwards.
		song.phoneInput.setText(numbers);
		song.moneyInput.setText(amount);
		click(song, R.id.song_confirm_gift);
	}

	@Test
	public void flowGoesToTypedAndPickedNumbers() {
		Store.addAccount(FRIEND, "secret2", "小红", 0);
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, cursor("_id", "display_name", 1, "张三"));
		// One phone row for the contact: number STRANGER with data2 = 2, which is
		// Phone.TYPE_MOBILE.
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cursor("data1", "data2", STRANGER, 2));
		SongActivity song = openSong(100, false);
		waitFor(() -> text(song, R.id.song_keyongliuliang).equals("可用流量：100M"));

		song.phoneInput.setText(FRIEND);
		click(song, R.id.song_choose_friends);
		// Peeking leaves the intent queued, so next(song) can still start the picker; the same
		// intent is later answered through receiveResult.
		Intent pick = shadowOf(song).peekNextStartedActivity();
		ContactListView contacts = next(song);
		waitFor(() -> contacts.listView.getCount() == 1);
		ListView list = contacts.listView;
		// A ListView has no child views until it is measured and laid out, so without these calls
		// getChildAt(0) would return null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(contacts, R.id.btn_add);
		shadowOf(song).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		// The picked number is appended after the typed one, separated by a comma.
		assertEquals(FRIEND + "," + STRANGER, song.phoneInput.getText().toString());

		song.blessingInput.setText("生日快乐");
		song.moneyInput.setText("5");
		click(song, R.id.song_confirm_gift);
		waitFor(() -> song.confirmDialog != null && song.confirmDialog.isShowing());
		assertEquals("您的心意对方已经收到了～", ((TextView) song.confirmDialog.findViewById(R.id.alert_dialog_item_txt)).getText().toString());
		// Two recipients at 5M each: 100 − 10 = 90.
		assertEquals(90, Store.account(PHONE).saved);
		for (String phone : new String[] { FRIEND, STRANGER }) {
			Gift gift = Store.gifts(phone).get(0);
			assertEquals(5, gift.flow);
			assertEquals("生日快乐", gift.content);
		}
		waitFor(() -> text(song, R.id.song_keyongliuliang).equals("可用流量：90M"));

		// The activity only asks for ServiceA; running it by hand with startCommand is what sends
		// the SMS the next assertion reads.
		Intent notify = shadowOf(song).getNextStartedService();
		assertEquals(ServiceA.class.getName(), notify.getComponent().getClassName());
		Robolectric.buildService(ServiceA.class, notify).create().startCommand(0, 1);
		assertEquals(FRIEND, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void newUserGivesPromotionFlowToNumbersWithoutAccount() {
		Store.addAccount(FRIEND, "secret2", "小红", 0);
		SongActivity song = openSong(0, true);
		// A new user with 0M saved is shown the 1G promotion balance, and a popup must be
		// dismissed before giving.
		waitFor(() -> text(song, R.id.song_keyongliuliang).equals("活动可用流量：1G"));
		song.popupDialog.findViewById(R.id.dialog_btn_sure).performClick();
		song.blessingInput.setText("欢迎");
		give(song, FRIEND + "," + STRANGER, "10");
		// The label updates at once: 1G is counted as 1000M, and 1000 − 2 × 10 = 980.
		assertEquals("可用流量：980M", text(song, R.id.song_keyongliuliang));

		Intent promotion = shadowOf(song).getNextStartedService();
		assertEquals(ServiceB.class.getName(), promotion.getComponent().getClassName());
		Robolectric.buildService(ServiceB.class, promotion).create().startCommand(0, 1);
		// ServiceB charges only the number without an account, so activeFlow drops by 10 to 990
		// and FRIEND receives no gift.
		waitFor(() -> Store.account(PHONE).activeFlow == 990);
		assertEquals("欢迎", Store.gifts(STRANGER).get(0).content);
		assertEquals(10, Store.gifts(STRANGER).get(0).flow);
		assertTrue(Store.gifts(FRIEND).isEmpty());
	}

	@Test
	public void numbersAreCheckedAndTheBalanceMustCoverEveryone() {
		Store.addAccount(FRIEND, "secret2", "小红", 0);
		SongActivity song = openSong(12, false);
		waitFor(() -> text(song, R.id.song_keyongliuliang).equals("可用流量：12M"));
		// A malformed number is rejected at once with a toast, before any request is made.
		give(song, "12345", "5");
		assertEquals("您输入的电话号码错误，多个号码要用“,”分割开哟,也可以直接从通讯录中选择", lastToast());
		give(song, FRIEND, "0");
		assertEquals("您不能送0M，最小1M", lastToast());

		// the own number and broken ones are left out
		give(song, PHONE + ",12345,139-0000-0002", "4");
		waitFor(() -> text(song, R.id.song_keyongliuliang).equals("可用流量：8M"));
		assertEquals(1, Store.gifts(FRIEND).size());
		assertEquals(8, Store.account(PHONE).saved);

		// Two numbers at 5M each make 10M, more than the 8M balance, so the not-enough dialog
		// appears; its OK button opens TopupActivity.
		give(song, FRIEND + "," + STRANGER, "5");
		Dialog notEnough = ShadowDialog.getLatestDialog();
		assertEquals("您的流量不够了吖～", ((TextView) notEnough.findViewById(R.id.alert_dialog_item_txt)).getText().toString());
		notEnough.findViewById(R.id.alert_dialog_item_ok).performClick();
		assertEquals(TopupActivity.class.getName(), shadowOf(song).getNextStartedActivity().getComponent().getClassName());

		// spent elsewhere since the screen loaded: the server refuses
		Store.account(PHONE).saved = 2;
		give(song, FRIEND, "5");
		waitFor(() -> "您的心意没有送出去QAQ请再试一次".equals(lastToast()));
		assertEquals(1, Store.gifts(FRIEND).size());
		assertEquals(2, Store.account(PHONE).saved);
	}

	@Test
	public void selectAllAndDeselectTakeEveryContact() {
		RoboCursor phones = new RoboCursor();
		phones.setColumnNames(Arrays.asList("data1", "data2"));
		Object[][] rows = new Object[30][];
		for (int i = 0; i < rows.length; i++)
			rows[i] = new Object[] { "139000001" + (10 + i), 2 };
		phones.setResults(rows);
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, cursor("_id", "display_name", 1, "张三"));
		shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
		ContactListView contacts = Robolectric.buildActivity(ContactListView.class, new Intent().putExtra("wNumberStr", "")).setup().get();
		waitFor(() -> contacts.listView.getCount() == 30);
		// Scrolling to row 20 leaves many rows without views, so select-all must take every number
		// from the data, not just the visible children.
		contacts.listView.setSelection(20);
		ShadowLooper.idleMainLooper();
		click(contacts, R.id.quanxuan);
		// selectedNumbers starts with a comma, so substring(1) removes it before splitting into 30
		// numbers.
		assertEquals(30, contacts.selectedNumbers.substring(1).split(",").length);
		assertTrue(((CheckBox) contacts.listView.getChildAt(0).findViewById(R.id.check)).isChecked());
		click(contacts, R.id.quxiaoxuanze);
		assertEquals("", contacts.selectedNumbers);
	}
}
