package com.bramerex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bramerex.activity.EarnListActivity;
import com.bramerex.activity.MainActivity;
import com.obnevan.flowcloud.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import stubserver.Store;

public class B5EarnListTest extends FlowDialogTest {

	@Test
	public void earnListShowsTheFlowEarned() {
		MainActivity main = loggedIn();
		Store.earn(Store.account(PHONE), "流量宝游戏", "", 20);
		Activity mine = tab(main, "mine");
		click(mine, R.id.top_exchange_list);
		EarnListActivity earn = next(mine);
		waitFor(() -> earn.findViewById(R.id.registered_body).getVisibility() == View.VISIBLE);
		View row = row(earn, "流量宝游戏");
		assertEquals("已获取20M", ((TextView) row.findViewById(R.id.exchange)).getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) row.findViewById(R.id.time)).getText().toString());
		assertEquals(View.GONE, earn.findViewById(R.id.reg_showtext).getVisibility());
	}
}
