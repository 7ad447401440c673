/*
 * On a first start the guide pager has four pages, and on the last one its button opens
 * ReceiveActivity and closes the guide. A second start then opens MainActivity, still showing 0M
 * with nobody logged in.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.obnevan.flowcloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** First start → guide → ReceiveActivity; the second start opens the main screen. */
public class FirstStartTest extends FlowcloudTest {

	@Test
	public void guideEndsOnReceiveAndSecondStartOpensMain() {
		GuidActivity guide = start();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		// Runs the pager's pending main-thread work so the page change has settled before the
		// button is clicked.
		ShadowLooper.idleMainLooper();
		click(guide, R.id.guid_btn);
		assertTrue(next(guide) instanceof ReceiveActivity);
		assertTrue(guide.isFinishing());

		MainActivity main = start();
		assertEquals("0M", text(main, R.id.main_flow));
	}
}
