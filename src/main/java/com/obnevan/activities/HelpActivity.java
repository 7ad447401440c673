/*
 * Shows fixed help text in an expandable list. onCreate builds five group titles and a parallel
 * list of content lists, one per title in the same order. It then hides the group indicator and
 * sets the adapter, and pressing the back view closes the screen.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.obnevan.flowcloud.R;

import java.util.ArrayList;

public class HelpActivity extends Activity{

	/**
	 * groupTitles.get(i) labels groupContents.get(i), so both lists must keep the same length and
	 * order.
	 */
	ArrayList<String> 	groupTitles;
	ArrayList<ArrayList<String>>	groupContents;
	private ExpandableListView helpList;
	
	public void backClick(View v) {
		// Only the view with id activity_back finishes the activity, and clicks from any other
		// view are ignored.
		if (v.getId() == R.id.activity_back) {
			HelpActivity.this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		groupTitles = new ArrayList();
		groupTitles.add("流量云简介");
		groupTitles.add("修改密码");
		groupTitles.add("兑换");
		groupTitles.add("赚取");
		groupTitles.add("分享");
		
		// Each inner list holds the child rows of one group, and a single-paragraph group has
		// exactly one child.
		groupContents = new ArrayList();
		ArrayList itemContent1 = new ArrayList();
		itemContent1.add("流量云是一款做任务赚流量的客户端软件。您可以通过完成"
				+ "任务赚取流量、话费、电影票等，可以将赚取的流量赠送给自己的好友，也可以用赚取的流量值参与游戏、活动。您也可以在流量云"
				+ "中快捷的订购流量套餐，可以自己定义将自己喜欢的功能放在主页。");
		groupContents.add(itemContent1);
		ArrayList itemContent2 = new ArrayList();
		itemContent2.add("1)登录流量云，点击头像进入个人中心");
		itemContent2.add("2)点击修改密码");
		itemContent2.add("3)输入旧密码");
		itemContent2.add("4)输入新密码，确认密码");
		itemContent2.add("5)点击确定后完成修改");
		groupContents.add(itemContent2);
		ArrayList itemContent3 = new ArrayList();
		itemContent3.add("兑换您可以点击“换”，进入页面后，通过获得的流量换"
				+ "取流量包、话费、电影票、Q币等。购买您可以点击购买，在购买页面订购流量包、充值卡以及客户端中的流量，选"
				+ "定后直接点击相应产品的购买即可");
		groupContents.add(itemContent3);
		ArrayList itemContent4 = new ArrayList();
		itemContent4.add("1)每日签到赚取流量");
		itemContent4.add("2)分享获取流量");
		itemContent4.add("3)邀请好友获取流量");
		itemContent4.add("4) 注册领取流量");
		itemContent4.add("5)将流量定期存储获得流量");
		itemContent4.add("6)点击下载，下载相应的应用获得相应的流量");
		itemContent4.add("7)参与客户端活动获得提供相应的流量");
		itemContent4.add("7)参与客户端活动获得提供相应的流量");
		groupContents.add(itemContent4);
		ArrayList itemContent5 = new ArrayList();
		itemContent5.add("在排行榜中或者游戏中可以将获得的流量以及排行"
				+ "分享到朋友圈、微博、空间等，分享后您会获得相应流量");
		groupContents.add(itemContent5);
		helpList = (ExpandableListView)this.findViewById(R.id.help_list);
		// Passing null removes the default expand/collapse arrow drawn beside each group.
		helpList.setGroupIndicator(null);
		// The adapter is created only after both lists are complete, and it receives this
		// activity.
		helpList.setAdapter(new HelpExpandableAdapter(this));
	}
}
