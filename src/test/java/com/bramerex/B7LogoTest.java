package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bramerex.activity.ExchangeActivity;
import com.bramerex.activity.MainActivity;
import com.obnevan.flowcloud.R;

import org.junit.Test;

public class B7LogoTest extends FlowTest {

	@Test
	public void logoTabShowsFiguresAndItsButtonOpensTheMall() {
		MainActivity main = loggedIn();
		Activity logo = tab(main, "logo");
		waitFor(() -> text(logo, R.id.leftText).equals("80"));
		assertEquals(PHONE, text(logo, R.id.userNumber));
		assertEquals("110", text(logo, R.id.earnText));
		assertEquals("30", text(logo, R.id.exchangeText));
		click(logo, R.id.flow_earn_btn);
		assertEquals("mall", MainActivity.tabHost.getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ExchangeActivity);
	}
}
