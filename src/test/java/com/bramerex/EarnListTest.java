/*
 * Checks the earn list both through the UI, from the mine tab to a row's amount and date, and at
 * the request level against a reply streamed in chunks.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bramerex.activity.EarnListActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.net.GetEarnListComplete;
import com.bramerex.net.GetEarnListRequest;
import com.bramerex.utility.DataFactory;
import com.obnevan.flowcloud.R;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.Store;

public class EarnListTest extends FlowDialogTest {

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
		// The row shows the earning's date as yyyy-MM-dd, so an earning recorded today shows
		// today's date.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) row.findViewById(R.id.time)).getText().toString());
		// With a row present, reg_showtext must stay gone.
		assertEquals(View.GONE, earn.findViewById(R.id.reg_showtext).getVisibility());
	}

	@Test
	public void earnListRequestHandsOnAStreamedReplyWhole() throws Exception {
		Store.streamReplies(); // chunked, no length, a chunk ending inside a character
		Store.addAccount(PHONE, "123456", PHONE, 0);
		returningUser("123456", true);
		Store.earn(Store.account(PHONE), "流量宝游戏", "", 20);
		// Array holder so the anonymous callback can write the reply back to the test.
		String[] reply = new String[1];
		new GetEarnListRequest(context, new GetEarnListComplete(context) {
			@Override
			public void receiveComplete(int whichType, byte[] body, int len, boolean succeful, String errString) {
				// Decoding the whole body at once only works if the request joined all chunks
				// first; decoding each chunk alone would break the split character.
				reply[0] = new String(body, StandardCharsets.UTF_8);
			}
		}).connection(context, "http://app.example/flow-api/api/list", DataFactory.getPostDataForEarnList());
		waitFor(() -> reply[0] != null);
		// The first data entry's appName must arrive intact.
		assertEquals("流量宝游戏", new JSONObject(reply[0]).getJSONArray("data").getJSONObject(0).getString("appName"));
	}
}
