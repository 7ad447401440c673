/*
 * Builds a four-page guide. It loads four drawables for a background image view and four
 * fragments, each tagged with its page index and the about-us flag, then sets an adapter and a
 * page-change listener on the pager. onCreate fixes the order: the flag is read from the launching
 * intent first, loadData fills both lists, initViews uses them, and bindListeners needs the pager
 * that initViews assigns.
 */
package com.obnevan.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.obnevan.flowcloud.R;
import com.obnevan.fragments.GuidFrgment;
import com.obnevan.views.BackGroundImage;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends FragmentActivity {
	
		/**
		 * Filled by loadData in page order, so index i holds the fragment whose WHICH_PAGE
		 * argument is i.
		 */
		ArrayList<GuidFrgment> fragments;
		private ViewPager viewPager; 
		private List drawables;
	    BackGroundImage backgroundImage;
	    /**
	     * Stays false when the launching intent has no ABOUTUS extra. It is copied into every
	     * fragment's arguments, so it must be set before loadData runs.
	     */
	    private boolean aboutUs = false;

		private void bindListeners() {
			//滑动监听器
			viewPager.setOnPageChangeListener( new GuidePageChangeListener(this));
		}

		private void initViews() {
			backgroundImage = (BackGroundImage) this.findViewById(R.id.img); 
			// drawables must already be filled by loadData, otherwise this passes null to the
			// view.
			backgroundImage.setmDrawableLists(drawables);
			viewPager = (ViewPager) findViewById(R.id.guid_viewPager);
			viewPager.setAdapter(new GuideFragmentAdapter(this,
					getSupportFragmentManager()));
		}

		private void loadData() {
			drawables = new ArrayList<Drawable>();
			drawables.add(getResources().getDrawable(R.drawable.guid_img1));
			drawables.add(getResources().getDrawable(R.drawable.guid_img2));
			drawables.add(getResources().getDrawable(R.drawable.guid_img3));
			drawables.add(getResources().getDrawable(R.drawable.guid_img4));
			
	        fragments = new ArrayList<GuidFrgment>();
	        GuidFrgment guidFrgment1= new GuidFrgment(); 
			//当为第一个时，调转参数设置
			Bundle args1 = new Bundle(); 
			// Page indexes run 0 to 3 and match each fragment's position in fragments.
			args1.putInt("WHICH_PAGE", 0); 
			args1.putBoolean("ABOUTUS", aboutUs); 
			guidFrgment1.setArguments(args1); 
			
	        GuidFrgment guidFrgment2= new GuidFrgment(); 
			Bundle args2 = new Bundle(); 
			args2.putInt("WHICH_PAGE", 1); 
			args2.putBoolean("ABOUTUS", aboutUs); 
			guidFrgment2.setArguments(args2); 
			
	        GuidFrgment guidFrgment3= new GuidFrgment(); 
			Bundle args3 = new Bundle(); 
			args3.putInt("WHICH_PAGE", 2); 
			args3.putBoolean("ABOUTUS", aboutUs); 
			guidFrgment3.setArguments(args3); 
	        
	        GuidFrgment guidFrgment4= new GuidFrgment(); 
			Bundle args4 = new Bundle(); 
			args4.putInt("WHICH_PAGE", 3); 
			args4.putBoolean("ABOUTUS", aboutUs); 
			guidFrgment4.setArguments(args4); 
			fragments.add(guidFrgment1);
			fragments.add(guidFrgment2);
			fragments.add(guidFrgment3);
			fragments.add(guidFrgment4);

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_guid);
			Intent intent = this.getIntent();
			// Read before loadData because each fragment copies this flag into its arguments when
			// it is created.
			aboutUs = intent.getBooleanExtra("ABOUTUS", false);
			loadData();
			initViews();
			bindListeners();
		}
}
