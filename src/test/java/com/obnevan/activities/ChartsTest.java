/*
 * Opens the rankings from the main menu after logging in as PHONE, so accounts and their spend or
 * earn records must be put in Store before open(). The tests read ranking rows by asking the
 * list's adapter for each view. They also check the user's own rank and total, the share text and
 * the own-records screen.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

import org.junit.Test;

import stubserver.Store;

/** The rankings, computed from the accounts' real totals, and the own records. */
public class ChartsTest extends FlowcloudTest {

	private ChartsActivity open() {
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_charts);
		return next(main);
	}

	/**
	 * Builds a fresh row view with no view to reuse, so the text comes straight from the adapter's
	 * data at that position.
	 */
	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void spendRankingAndOwnRecords() {
		Store.spend(Store.addAccount(PHONE, "secret1", "小明", 30), "翻牌游戏", 10);
		Store.spend(Store.addAccount("13800000002", "secret2", "小红", 50), "翻牌游戏", 20);
		Store.spend(Store.addAccount("13800000003", "secret3", "", 50), "翻牌游戏", 5);
		ChartsActivity charts = open();
		// Totals of 20, 10 and 5 put PHONE second; the wait is needed because the ranking arrives
		// asynchronously.
		waitFor(() -> "2".equals(text(charts, R.id.charts_me)));
		assertEquals("10M", text(charts, R.id.charts_flowsme));
		ListView list = (ListView) charts.findViewById(R.id.listchartszhuanqupaiming);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("小红", row(list, 0, R.id.flowinventorynickName));
		assertEquals("20M", row(list, 0, R.id.flowinventoryflow));
		// The third account has an empty nickname, so its row shows the masked number instead.
		assertEquals("138****0003", row(list, 2, R.id.flowinventorynickName));
		click(charts, R.id.charts_xuanyao01);
		assertTrue(next(charts).getIntent().getStringExtra("BODY").startsWith("我在流量云消费排行中，获得第2名"));

		click(charts, R.id.charts_xiaofei_me);
		ChartsCommActivity records = next(charts);
		waitFor(() -> "10M".equals(text(records, R.id.charts_comm_flow)));
		// The left figure is the starting 30 minus the 10 spent: 30 - 10 = 20.
		assertEquals("20M", text(records, R.id.charts_comm_left));
		ListView recordList = (ListView) records.findViewById(R.id.charts_comm_list);
		assertEquals(1, recordList.getAdapter().getCount());
		assertEquals("翻牌游戏", row(recordList, 0, R.id.charts_comm_item_flowinventoryranking));
		assertEquals(PHONE, row(recordList, 0, R.id.charts_comm_item_flowinventorynickName));
		View name = recordList.getAdapter().getView(0, null, recordList).findViewById(R.id.charts_comm_item_flowinventoryranking);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, name.getLayoutParams().width);
	}

	@Test
	public void earnRankingOrdersByTotalThenNumber() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		Store.earn(Store.addAccount("13800000005", "secret5", "小刚", 0), "分享有礼", "", 8);
		Store.earn(Store.addAccount("13800000002", "secret2", "小红", 0), "分享有礼", "", 8);
		Store.earn(Store.addAccount("13800000003", "secret3", "小李", 0), "每日签到", "", 12);
		// This spend does not lower 小刚's earn total, and the row below still shows 8M.
		Store.spend(Store.account("13800000005"), "翻牌游戏", 2);
		ChartsActivity charts = open();
		click(charts, R.id.charts_tab_zhuanqu);
		// Earned totals of 12, 8, 8 and 0 put PHONE fourth, having earned nothing.
		waitFor(() -> "4".equals(text(charts, R.id.charts_me_s)));
		assertEquals("0M", text(charts, R.id.charts_flowsme_s));
		ListView list = (ListView) charts.findViewById(R.id.listchartsxiaofeipaiming);
		assertEquals("小李", row(list, 0, R.id.flowinventorynickName));
		// 小红 and 小刚 tie at 8, and the lower number comes first.
		assertEquals("小红", row(list, 1, R.id.flowinventorynickName));
		assertEquals("小刚", row(list, 2, R.id.flowinventorynickName));
		assertEquals("8M", row(list, 2, R.id.flowinventoryflow));
		assertEquals("小明", row(list, 3, R.id.flowinventorynickName));
	}
}
