/*
 * Shows the two ranking pages in a ViewPager, one fragment each, under two text tabs. onCreate
 * wires everything in one pass: it reveals the ranking body of the shared layout, selects the
 * first tab, fills the fragment list and gives the pager its adapter and page-change listener,
 * each built with this activity. A tab click moves the pager to page 0 or 1, and backClick closes
 * the screen.
 */
package com.obnevan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.fragments.ChartsFragment1;
import com.obnevan.fragments.ChartsFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜：消费排行和赚取排行两页
 */
public class ChartsActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager chartsPager;
	List<Fragment> fragments;
	TextView firstTab;
	TextView secondTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charts);
		// 此布局也是流量宝的标签页布局，排行榜默认隐藏
		findViewById(R.id.charts_body).setVisibility(View.VISIBLE);

		firstTab = (TextView) findViewById(R.id.charts_tab_xiaofei);
		// Selected from the start because a ViewPager opens on page 0, the page this tab moves to.
		firstTab.setSelected(true);
		firstTab.setOnClickListener(this);
		secondTab = (TextView) findViewById(R.id.charts_tab_zhuanqu);
		secondTab.setOnClickListener(this);

		fragments = new ArrayList<Fragment>();
		fragments.add(new ChartsFragment1());
		fragments.add(new ChartsFragment2());
		chartsPager = (ViewPager) findViewById(R.id.charts_pager);
		chartsPager.setAdapter(new ChartsPagerAdapter(this, getSupportFragmentManager()));
		chartsPager.setOnPageChangeListener(new ChartsPageChangeListener(this));
	}

	/**
	 * Finishes only when the clicked view has id activity_back; any other view passed in is
	 * ignored.
	 */
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charts_tab_xiaofei:
			// Passing true scrolls smoothly to the page instead of jumping straight to it.
			chartsPager.setCurrentItem(0, true);
			break;
		case R.id.charts_tab_zhuanqu:
			chartsPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}
}
