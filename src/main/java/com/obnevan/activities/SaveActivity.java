/*
 * Hosts a two-page ViewPager with two tab buttons: the first button shows page 0 (a SaveFragment1)
 * and the second shows page 1 (a SaveFragment2). A click toggles the buttons' selected states so
 * only one stays highlighted, then scrolls the pager with animation. The fragment list is filled
 * before the adapter and page-change listener are attached, and both receive the activity itself.
 * The back view and the first back-key press both finish the activity.
 */
package com.obnevan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.obnevan.flowcloud.R;
import com.obnevan.fragments.SaveFragment1;
import com.obnevan.fragments.SaveFragment2;

import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends FragmentActivity implements
		View.OnClickListener {

	ViewPager fragmentPager;
	/**
	 * Page order matters: index 0 and 1 are the same indices onClick passes to setCurrentItem.
	 */
	List<Fragment> fragments;
	Button notExpiredButton;
	Button expiredButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		
		notExpiredButton = (Button) findViewById(R.id.save_txt_weidaoqi);
		// The first tab starts selected to match the pager's initial page 0.
		notExpiredButton.setSelected(true);
		notExpiredButton.setOnClickListener(this);
		
		expiredButton = (Button) findViewById(R.id.save_txt_daoqi);
		expiredButton.setOnClickListener(this);
		
		fragmentPager = (ViewPager) findViewById(R.id.save_container);
		// Must run after fragmentPager is looked up, because initPager sets the adapter on it.
		initPager();
		fragmentPager.setOnTouchListener(new SaveTouchListener(this));
	}
	
	
	private void initPager() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new SaveFragment1());
		fragments.add(new SaveFragment2());
		fragmentPager.setAdapter(new SavePagerAdapter(this, getSupportFragmentManager()));
		fragmentPager.setOnPageChangeListener(new SavePageChangeListener(this));
	}
	
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) 
			finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_txt_weidaoqi:
			expiredButton.setSelected(false);
			notExpiredButton.setSelected(true);
			fragmentPager.setCurrentItem(0, true);
			break;
		case R.id.save_txt_daoqi:
			notExpiredButton.setSelected(false);
			expiredButton.setSelected(true);
			fragmentPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the initial press finishes; auto-repeat events from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			flag = true;
		} else
			flag = super.onKeyDown(keyCode, event);

		return flag;
	}
	
	
}
