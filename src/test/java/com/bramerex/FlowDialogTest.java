/*
 * Helpers that drive the exchange screens through their views. exchangeList opens one of the mine
 * tab's two lists and waits for it to load. row lays out a screen and finds the list row that
 * shows a text. pay taps that row's pay button and returns the DialogActivity it starts.
 * receiveSms hands an inbound SMS to the app's receivers as a raw PDU broadcast. All of them build
 * on the inherited tab, click, next and waitFor, so a test first needs a MainActivity, for example
 * from loggedIn.
 */
package com.bramerex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerex.activity.DialogActivity;
import com.bramerex.activity.ExchangeListActivity;
import com.bramerex.activity.MainActivity;
import com.obnevan.flowcloud.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowLooper;

/** Helpers of the tests that go through the Flow app's package lists and DialogActivity. */
public abstract class FlowDialogTest extends FlowTest {

	/** Another user, of the same carrier (联通) and province (江苏). */
	protected static final String FRIEND = "13087654321";

	/** The mine tab's list: 288 the packages earned flow buys (change_flow), 289 the records. */
	protected static ExchangeListActivity exchangeList(MainActivity main, int type) {
		Activity mine = tab(main, "mine");
		// Any type other than 288 falls to convert_list, so 289 is only a convention of the
		// callers.
		click(mine, type == 288 ? R.id.change_flow : R.id.convert_list);
		ExchangeListActivity list = next(mine);
		// auth_page_text becoming visible is the sign that the list has been filled; searching
		// rows before that would find nothing.
		waitFor(() -> list.findViewById(R.id.auth_page_text).getVisibility() == View.VISIBLE);
		return list;
	}

	/** The list row that shows the text, once the screen is laid out (480 x 800). */
	protected static View row(Activity activity, String text) {
		View decor = activity.getWindow().getDecorView();
		// A one-element array lets the lambda hand the found view out, since captured locals must
		// be effectively final.
		View[] found = new View[1];
		waitFor(() -> {
			// Measure and layout run again on every poll because a ListView only creates its row
			// views during layout, so rows from a late reply appear only after a new pass.
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 480, 800);
			found[0] = find(decor, text);
			return found[0] != null;
		});
		View row = found[0];
		// Climbs from the matching TextView to the ListView's direct child, which is the whole
		// row; the text must therefore lie inside a ListView.
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		return row;
	}

	/**
	 * Depth-first search that skips any subtree that is not VISIBLE and returns the first TextView
	 * whose entire text equals the given one, or null.
	 */
	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		// The instanceof test is part of the loop condition, so leaf views run no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Taps the button of the package's row: the dialog it opens. */
	protected static DialogActivity pay(Activity list, String productName) {
		// The row's layout must contain a view with id pay; the dialog activity started by the
		// click is then taken with next.
		row(list, productName).findViewById(R.id.pay).performClick();
		return next(list);
	}

	/** An SMS arrives from {@code from}, as the radio delivers it (an SMS-DELIVER PDU, UCS-2 text). */
	protected void receiveSms(String from, String text) {
		// The bytes follow the 3GPP SMS-DELIVER layout, built by hand so the app's receiver parses
		// a real PDU.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes: 5 for "10010", 11 for FRIEND.
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits go in pairs with the two nibbles swapped, and an odd count is padded with F;
		// "10010" becomes "10010F" and then the bytes 0x01, 0x10, 0xF0.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00 }); // time stamp
		// With UCS-2 coding, the user-data length written next is a count of bytes, two per
		// character here.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The "pdus" array of byte arrays and the "format" extra are what the platform's SMS
		// parsing reads from an SMS_RECEIVED intent.
		sms.putExtra("pdus", new Object[] { pdu.toByteArray() });
		sms.putExtra("format", "3gpp");
		context.sendOrderedBroadcast(sms, null);
		// Idling the main looper lets the receivers run before the method returns, so the caller
		// can check the dialog at once.
		ShadowLooper.idleMainLooper();
	}
}
