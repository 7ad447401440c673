/*
 * Shows two swipeable pages, one of apps and one of games, built from the static MallData lists
 * once a background request has finished. onCreate stores the application context, creates the
 * static handler with this activity as its callback, and calls fresh. fresh shows a progress bar
 * and, if the network is available, starts a worker thread that sends the request. handleMessage
 * turns SUCCESS into the pager view and FAIL into a tappable retry image plus a toast, and a tap
 * on that image calls fresh again. The tab labels, page selection and a sliding cursor image are
 * kept in step with each other.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.adapter.MallAdapter;
import com.bramerex.adapter.ViewPagerAdapter;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.MallData;
import com.bramerex.net.GetMoreComplete;
import com.bramerex.net.GetMoreRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity implements Handler.Callback, ViewPager.OnPageChangeListener,
		android.view.View.OnClickListener {

	private String TAG = "MoreActivity";
	/**
	 * Public and static so other code can post to it. It is recreated in every onCreate, so
	 * messages end up in this instance's handleMessage on the main thread.
	 */
	public static Handler mHandler = null;
	Context mContext;

	private Button goBackButton;
	private ViewPager vp;
	private ListView appListView;
	private ListView gameListView;
	private ViewPagerAdapter vpAdapter;
	private List views;
	private MallAdapter appListAdapter;
	private MallAdapter gameListAdapter;
	private View viewBody1;
	private View viewBody2;
	private View appLayout;
	private View gameLayout;
	private ImageView tabCursor; // 动画图片
	private TextView appTextView;
	private TextView gameTextView;
	private ProgressBar pb;

	/**
	 * offset is the left margin that centres the cursor under the first half-screen tab, and one
	 * is the distance the cursor moves between the two tabs.
	 */
	private int offset = 0;
	private int currIndex = 0;
	private int bmpW;// 动画图片宽度
	private int one;// 单个水平动画位移

	GetMoreComplete getMoreComplete = null;
	GetMoreRequest getMoreRequest = null;

	
	/**
	 * Runs off the main thread because of the network call. The request is kept in a field so that
	 * onBackPressed can stop it.
	 */
	Runnable getMoreThread = new Runnable() {

		@Override
		public void run() {
			String strPostData = DataFactory.getPostDataForMall(1);
			getMoreComplete = new GetMoreComplete(mContext);
			getMoreRequest = new GetMoreRequest(mContext, getMoreComplete);
			getMoreRequest.connection(mContext, "http://app.vendor.example/flow-api/api/ad", strPostData);
		}
	};
	
	/**
	 * Puts the screen into its loading state and then either starts the fetch or, when offline,
	 * shows a tappable image. A tap on that image reaches onClick, which calls fresh again.
	 */
	private void fresh() {
		viewBody1 = findViewById(R.id.view_body1);
		viewBody2 = findViewById(R.id.view_body2);
		pb = (ProgressBar) findViewById(R.id.mall_pb);
		pb.setVisibility(View.VISIBLE);
		viewBody1.setVisibility(View.GONE);
		viewBody2.setVisibility(View.VISIBLE);
		viewBody2.setBackgroundColor(Color.parseColor("#ffffff"));
		// The body is disabled while loading so that a tap does not start a second request through
		// its click listener.
		viewBody2.setEnabled(false);
		if (UtilityTools.checkNetWorkIsEnable(mContext)) {
			new Thread(getMoreThread).start();
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			viewBody2.setBackgroundResource(R.drawable.icon_50_apphelp);
			viewBody2.setOnClickListener(this);
		}
	}
	
	/**
	 * With true, builds the tabs and pager for the fetched lists. With false, shows a failure
	 * image on the body and makes it clickable for a retry.
	 */
	private void initViews(boolean iFlag) {

		goBackButton = (Button) findViewById(R.id.back);
		if (iFlag) {
			viewBody1 = findViewById(R.id.view_body1);
			viewBody2 = findViewById(R.id.view_body2);
			appTextView = (TextView) findViewById(R.id.txt_app);
			gameTextView = (TextView) findViewById(R.id.txt_game);
			tabCursor = (ImageView) findViewById(R.id.tab_cursor);
			vp = (ViewPager) findViewById(R.id.myvp);
			appTextView.setOnClickListener(this);
			gameTextView.setOnClickListener(this);

			viewBody1.setVisibility(View.VISIBLE);
			viewBody2.setVisibility(View.GONE);

			bmpW = BitmapFactory.decodeResource(getResources(),
					R.drawable.auth_cb).getWidth();// 获取图片宽度
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenW = dm.widthPixels;// 获取分辨率宽度

			// For example, with screenW 720 and bmpW 120, offset is (360 - 120) / 2 = 120 and one
			// is 2 * 120 + 120 = 360, which is half the screen.
			offset = (screenW / 2 - bmpW) / 2;// 计算偏移量

			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			tabCursor.setImageMatrix(matrix);

			one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
			// The disabled label marks the current page, so the app label is disabled while page 0
			// is showing.
			setTextViewEnable(false, true);
			setupViews();
			// setupViews must run first, because it fills views for the adapter.
			vpAdapter = new ViewPagerAdapter(views);
			vp.setAdapter(vpAdapter);
			vp.setOnPageChangeListener(this);
			vp.setCurrentItem(0);
		} else {
			viewBody1 = findViewById(R.id.view_body1);
			viewBody2 = findViewById(R.id.view_body2);
			pb = (ProgressBar) findViewById(R.id.mall_pb);
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			viewBody2.setBackgroundResource(R.drawable.guid_txt3);
			viewBody2.setOnClickListener(this);
			viewBody2.setEnabled(true);
		}
		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			};
		});
	}
	
	private void setTextViewEnable(boolean iApp, boolean iGame) {
		appTextView.setEnabled(iApp);
		gameTextView.setEnabled(iGame);
	}
	
	/**
	 * Inflates the same layout once per page. A non-empty list gets an adapter and item clicks,
	 * and an empty one only gets a background image. An item click opens AppDetail2Activity with
	 * list-type 5 for apps or 6 for games, plus the clicked position.
	 */
	private void setupViews() {
		views = new ArrayList();
		appLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_result, null);
		appListView = (ListView) appLayout.findViewById(R.id.layout_update_list);
		// Reads the static list when this method is called, so it must already be filled when
		// SUCCESS arrives.
		List appList = MallData.appListMore;
		if (appList.size() > 0) {
			appListAdapter = new MallAdapter(MoreActivity.this, appList);
			appListView.setAdapter(appListAdapter);
			appListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long l) {
					Intent intent = new Intent(
							MoreActivity.this,
							com.bramerex.activity.AppDetail2Activity.class);
					intent.putExtra("list-type", 5);
					intent.putExtra("index", position);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

			});
		} else {
			appLayout.setBackgroundResource(R.drawable.icon);
		}
		views.add(appLayout);

		gameLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_result, null);
		gameListView = (ListView) gameLayout.findViewById(R.id.layout_update_list);
		List gameList = MallData.gameListMore;
		if (gameList.size() > 0) {
			gameListAdapter = new MallAdapter(MoreActivity.this, gameList);
			gameListView.setAdapter(gameListAdapter);
			gameListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long l) {
					Intent intent = new Intent(
							MoreActivity.this,
							com.bramerex.activity.AppDetail2Activity.class);
					intent.putExtra("list-type", 6);
					intent.putExtra("index", position);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		} else {
			gameLayout.setBackgroundResource(R.drawable.icon);
		}
		views.add(gameLayout);
	}


	/**
	 * Returning false lets the Handler's own handleMessage run as well. On FAIL, msg.obj is cast
	 * to String for the toast. Other what values are ignored.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ErrorCode.SUCCESS:
			initViews(true);
			break;
		case ErrorCode.FAIL:
			initViews(false);
			Toast.makeText(mContext, (String) (msg.obj), Toast.LENGTH_LONG).show();
			break;

		}
		return false;
	}

	@Override
	public void onBackPressed() {
		GLog.i(TAG, "onBackPressed");
		// Stops an in-flight request before leaving and clears the field so the request is not
		// stopped twice.
		if (getMoreRequest != null) {
			getMoreRequest.stop();
			getMoreRequest = null;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// view_body2 only has this listener while it shows the offline or failure image.
		switch (v.getId()) {
		case R.id.txt_app:
			setTextViewEnable(false, true);
			vp.setCurrentItem(0);
			break;
		case R.id.txt_game:
			setTextViewEnable(true, false);
			vp.setCurrentItem(1);
			break;
		case R.id.view_body2:
			fresh();
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_give_result);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		UtilityTools.getUserInfo(mContext);
		fresh();

	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		GLog.i(TAG, "onPageScrollStateChanged = " + arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		GLog.i(TAG, "onPageScrolled arg0 = " + arg0 + ",arg1 = " + arg1 + ",arg2 = " + arg2);
	}

	/**
	 * Moves the cursor between the two tab positions. TranslateAnimation(one, 0, ...) slides it
	 * back from the game tab to the app tab.
	 */
	@Override
	public void onPageSelected(int arg0) {
		GLog.i(TAG, "current page = " + arg0);
		Animation animation = null;
		switch (arg0) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			}
			setTextViewEnable(false, true);
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			}
			setTextViewEnable(true, false);
			break;
		}
		// currIndex is updated here so that the next page selection knows where the cursor starts.
		currIndex = arg0;
		// The animation lasts 200 ms.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		tabCursor.startAnimation(animation);
	}

	@Override
	protected void onResume() {

		// Only the app adapter is refreshed, and only after setupViews has created it.
		if (appListAdapter != null) {
			appListAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
