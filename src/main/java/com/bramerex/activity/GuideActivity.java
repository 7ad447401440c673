/*
 * Runs a four-page intro in a ViewPager, with one indicator dot per page and a start button that
 * opens LoginActivity. onCreate builds the page views, hands them to the adapter and sets itself
 * as the page listener, so every page change goes through setDotState. That method updates the
 * dots and shows the start button only on the last page.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;
import com.bramerex.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 * 
 * 
 */
public class GuideActivity extends Activity implements OnPageChangeListener {

	private String TAG = "GuideActivity";

	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;

	private ImageView dot1, dot2, dot3, dot4;
	private Button guideGo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_item);

		vp = (ViewPager) findViewById(R.id.guide_vp);

		dot1 = (ImageView) findViewById(R.id.guide_select0);
		dot2 = (ImageView) findViewById(R.id.guide_select1);
		dot3 = (ImageView) findViewById(R.id.guide_select2);
		dot4 = (ImageView) findViewById(R.id.guide_select3);

		guideGo = (Button) findViewById(R.id.guide_go);
		guideGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(GuideActivity.this,
						LoginActivity.class));
				// Finishing here keeps the back key from returning to the intro once login has
				// opened.
				finish();
			}
		});

		// Must run before the adapter is created, because the adapter gets the views list it
		// builds.
		setupViews();

		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);

		vp.setCurrentItem(0);
		// The first page's dot and button state are set directly here rather than left to the page
		// listener.
		setDotState(0);
	}

	/**
	 * Pages appear in the order they are added, so list index 0 to 3 is also the page index that
	 * setDotState gets.
	 */
	private void setupViews() {
		views = new ArrayList<View>();

		ImageView view1 = new ImageView(this);
		view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view1.setBackgroundResource(R.drawable.btn_rounded11);
		views.add(view1);

		ImageView view2 = new ImageView(this);
		view2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		view2.setBackgroundResource(R.drawable.btn_sign_in_view_selector);
		views.add(view2);

		ImageView view3 = new ImageView(this);
		view3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		view3.setBackgroundResource(R.drawable.call_no_icon);
		views.add(view3);

		ImageView view4 = new ImageView(this);
		view4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		view4.setBackgroundResource(R.drawable.call_yes_icon);
		views.add(view4);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {

		// Each page change, by swipe or by code, goes through setDotState.
		setDotState(arg0);
	}

	/**
	 * Exactly one dot is enabled, the one matching page i; for example i = 2 enables dot3 only and
	 * hides the button. Only i = 3, the last of the four pages, shows the start button. INVISIBLE
	 * rather than GONE keeps the button's space in the layout so nothing moves when it appears.
	 */
	private void setDotState(int i) {

		if (i == 3) {
			guideGo.setVisibility(View.VISIBLE);
		} else {
			guideGo.setVisibility(View.INVISIBLE);
		}

		dot1.setEnabled((i == 0) );
		dot2.setEnabled((i == 1));
		dot3.setEnabled((i == 2));
		dot4.setEnabled((i == 3));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.flow_options, menu);
		return true;
	}

}
