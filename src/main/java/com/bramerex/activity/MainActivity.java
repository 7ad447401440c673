/*
 * Hosts five tabs, each backed by its own Activity, and keeps the TabHost in a static field that
 * LogoExtActivity uses to switch tabs. Selecting the logo or mine tab sets a static fromTabFlag
 * and starts a user-info request on a new thread. That request is given the static handler of the
 * matching tab activity for its reply, and both steps are skipped when there is no network. A
 * HomeWatcher is made on every resume and stopped on pause. A short Home press reports the
 * background app state.
 */
package com.bramerex.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.utility.CreateNotification;
import com.bramerex.utility.GLog;
import com.bramerex.utility.HomeWatcher;
import com.bramerex.utility.HomeWatcher.OnHomePressedListener;
import com.bramerex.utility.UtilityTools;

public class MainActivity extends TabActivity  implements TabHost.OnTabChangeListener{


	static String TAG = "MainActivity";
	Context mContext;
	
	public static TabHost tabHost;
	
	private HomeWatcher mHomeWatcher;
	
	/**
	 * Each runnable sends the user-info request to the handler of its tab activity, read from that
	 * activity's static field when the thread runs.
	 */
	Runnable mineThread= new Runnable() {
		@Override
		public void run() {
			UtilityTools.getUserInfoRequest(mContext,MineExtActivity.mHandler);
		}
	};
	Runnable logoThread= new Runnable() {
		
		@Override
		public void run() {
			UtilityTools.getUserInfoRequest(mContext,LogoExtActivity.mHandler);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_tab_logo);
		mContext = getApplicationContext();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping on pause pairs with the new watcher started on each resume, so only one watcher
		// listens at a time.
		if(null != mHomeWatcher){    
                    mHomeWatcher.stopWatch();    
            }

	}

	private void initViews(){
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		TabHost.TabSpec spec;
		spec = tabHost.newTabSpec("mine").setIndicator(getTabView("mine")).
		setContent(new Intent(MainActivity.this,MineExtActivity.class));
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("order").setIndicator(getTabView("order")).
		setContent(new Intent(MainActivity.this,OrderActivity.class));
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("logo").setIndicator(getTabView("logo")).
		setContent(new Intent(MainActivity.this,LogoExtActivity.class));
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("mall").setIndicator(getTabView("mall")).
		setContent(new Intent(MainActivity.this,ExchangeActivity.class));
		tabHost.addTab(spec);
		spec = tabHost.newTabSpec("setting").setIndicator(getTabView("setting")).
		setContent(new Intent(MainActivity.this,SettingActivity.class));
		tabHost.addTab(spec);
		// The listener is attached after the first tab is chosen, so opening the screen fires no
		// onTabChanged and no refresh for the mine tab.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on every resume; onPause stopped the previous one.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			public void onHomeLongPressed() {
				GLog.i(TAG, "onHomeLongPressed");
			}
			public void onHomePressed() {
				GLog.i(TAG, "onHomePressed");
				// Only a short press reports the background state; a long press is just logged.
				UtilityTools.reportAppState(mContext, null, GlobalData.APP_STATE_BACKGROUND);
			}
		});
        mHomeWatcher.startWatch();
	}

	private View getTabView(String tag) {
		// Every tab but logo inflates this layout; logo gets its own layout and no label text.
		int resId = R.layout.activity_change_passwork;
		if ("logo".equalsIgnoreCase(tag)) {
			resId = R.layout.activity_charts;
		}
		View view = LayoutInflater.from(getApplicationContext()).inflate(resId,null);
		ImageView icon = (ImageView) view.findViewById(R.id.main_tab_icon);
		TextView text = (TextView) view.findViewById(R.id.main_tab_tv);
		if ("mine".equalsIgnoreCase(tag)) {
			icon.setImageResource(R.drawable.icon_mine_normal);
			text.setText("主页");
		} else if ("order".equalsIgnoreCase(tag)) {
			icon.setImageResource(R.drawable.icon_mine_select);
			text.setText("买流量");
		} else if ("logo".equalsIgnoreCase(tag)) {
			icon.setImageResource(R.drawable.icon_logo_select);
		} else if ("mall".equalsIgnoreCase(tag)) {
			icon.setImageResource(R.drawable.icon_liuliangbao_selector);
			text.setText("赚流量");
		} else {
			// Any unmatched tag lands here; of the tags built in initViews, that is only setting.
			icon.setImageResource(R.drawable.icon_order_normal);
			text.setText("设置");
		}
		return view;
	}
	
	private void sendNotification(String title,String content,String longText,String ticker) {
		CreateNotification.showNotification(this, title, content, longText, ticker);
		
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tags are compared ignoring case; tabs other than logo and mine start nothing.
		if (tabId.equalsIgnoreCase("logo")) {
			GLog.i(TAG, "onTabChanged -> logo");
			// Without network neither the flag is set nor the request started.
			if (UtilityTools.checkNetWorkIsEnable(mContext)) {
				LogoActivity.fromTabFlag = true;
				new Thread(logoThread).start();
			}
		} else if (tabId.equalsIgnoreCase("mine")) {
			GLog.i(TAG, "onTabChanged -> mine");
			if (UtilityTools.checkNetWorkIsEnable(mContext)) {
				MineActivity.fromTabFlag = true;
				new Thread(mineThread).start();
			}
		}
	}
	
}
