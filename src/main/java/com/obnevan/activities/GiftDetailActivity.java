/*
 * Shows a received gift card from the launching intent: "TO" the current user's nickname, "FROM"
 * the NICKNAME extra, a line naming the FLOW amount, and the CONTENT wishes. Nothing is fetched;
 * all text comes from UserInfo and the intent extras.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;

public class GiftDetailActivity extends Activity {

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_detail);
		
		// 接收传入的参数显示礼物详情
		Intent intent = getIntent();
		UserInfo user = UserInfo.getInstance();
		TextView toView = (TextView) findViewById(R.id.gift_to);
		toView.setText("TO " + user.getNickname());
		
		String nickName = intent.getStringExtra("NICKNAME");
		TextView fromView = (TextView) findViewById(R.id.gift_from);
		// A missing NICKNAME extra is concatenated as null, giving "FROM null".
		fromView.setText("FROM " + nickName);
		
		TextView congratulationView = (TextView) findViewById(R.id.gift_txt_congranduation);
		// Defaults to 1 when the FLOW extra is absent, so the line then reports 1M.
		int flow = intent.getIntExtra("FLOW", 1);
		congratulationView.setText("恭喜您已领取"+ flow +"M流量，\n您也快到流量云中去赠送好友流量吧！");
		
		String words = intent.getStringExtra("CONTENT");
		TextView wishesView = (TextView) findViewById(R.id.gift_wishes);
		// Indented by four spaces; a missing CONTENT extra shows as "    null".
		wishesView.setText("    " + words);
	}
}
