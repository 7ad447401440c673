/*
 * Shows the user's orders in three swipeable tab pages after fetching business info on a
 * background thread. fresh() shows a loading view and, if the network is up, starts
 * getOrderBusinessThread. handleMessage on the static handler receives a success or failure code:
 * success lets initViews(true) build the pages and tab cursor, and failure shows a retry view.
 * currIndex, tabOneX and tabTwoX are shared by onPageSelected and onClick to keep the sliding
 * cursor, the page and the enabled tab labels in step.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.adapter.OrderListAdapter;
import com.bramerex.adapter.ViewPagerAdapter;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.OrderBusiness;
import com.bramerex.net.GetBusinessInfoComplete;
import com.bramerex.net.GetBusinessInfoRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends Activity implements Callback,
		OnPageChangeListener, OnClickListener {
	private String TAG = "OrderActivity"; // 调试编号
	/**
	 * Public and static so code outside this instance can post to it; it is created on the main
	 * thread in onCreate, or in onResume if null, so handleMessage runs on the UI thread.
	 */
	public static Handler handler = null; // 接收消息
	Context mContext = null;
	// 选项卡游标
	private ImageView tabCursor;
	/**
	 * Index (0 to 2) of the page the cursor sits under; onPageSelected reads the old value to pick
	 * the animation's start before overwriting it.
	 */
	private int currIndex = 0;
	// 动画图片宽度
	private int bmpWidth;
	// 偏移量
	private int offset = 0;
	// 滑动条位置
	private int tabOneX, tabTwoX;
	// 动画
	private Animation animation;
	// 页卡内容
	private ViewPager viewPager;
	private ViewPagerAdapter vpAdapter;
	private List views;
	// View
	private View viewBody1, viewBody2, tancanLayout, liuliangbaoLayout,
			chongzhikaLayout;
	// 列表
	private ListView mListView;
	private OrderListAdapter listAdapter;
	// 文本
	private TextView taocanTextView, liuliangbaoTextView, chongzhikaTextView;
	// 控件
	private ProgressDialog progressDialog = null;
	private Button refreshButton;

	private ProgressBar progressBar;

	/** 刷新 **/
	final void fresh() {
		// Views are looked up again on every call because fresh() is also the retry path from
		// onClick and the refresh button.
		refreshButton = (Button) findViewById(R.id.fresh_button);
		viewBody1 = findViewById(R.id.loading1);
		viewBody2 = findViewById(R.id.loading2);
		progressBar = (ProgressBar) findViewById(R.id.loading2_icon);
		progressBar.setVisibility(View.VISIBLE);
		viewBody1.setVisibility(View.GONE);
		viewBody2.setVisibility(View.VISIBLE);
		viewBody2.setBackgroundColor(Color.parseColor("#ffffff"));
		// The retry view and refresh button stay disabled while the request is pending; initViews
		// re-enables the button when a result arrives.
		viewBody2.setEnabled(false);
		refreshButton.setEnabled(false);

		// Without network no thread starts, so the help image is shown and the refresh button is
		// re-enabled at once to allow another try.
		if (UtilityTools.checkNetWorkIsEnable(mContext)) {
			new Thread(getOrderBusinessThread).start();
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			viewBody2.setBackgroundResource(R.drawable.icon_50_apphelp);
			refreshButton.setEnabled(true);
		}

		// Reassigning the listener on each call replaces the previous one rather than adding
		// another.
		refreshButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fresh();
			}
		});
	}

	/** 初始化数据 **/
	private void initViews(boolean state) {
		// Runs for both success and failure, so the user can refresh again after any result.
		refreshButton.setEnabled(true);
		if (state) {
			viewBody1 = findViewById(R.id.loading1);
			viewBody2 = findViewById(R.id.loading2);

			taocanTextView = (TextView) findViewById(R.id.tv_tancan);
			liuliangbaoTextView = (TextView) findViewById(R.id.tv_liuliangbao);
			chongzhikaTextView = (TextView) findViewById(R.id.tv_chongzhika);

			tabCursor = (ImageView) findViewById(R.id.tab_cursor);
			viewPager = (ViewPager) findViewById(R.id.vPager);

			// 监听
			taocanTextView.setOnClickListener(this);
			liuliangbaoTextView.setOnClickListener(this);
			chongzhikaTextView.setOnClickListener(this);

			viewBody1.setVisibility(View.VISIBLE);
			viewBody2.setVisibility(View.GONE);
			// 动画
			bmpWidth = BitmapFactory.decodeResource(getResources(),
					R.drawable.auth_cb).getWidth();
			DisplayMetrics dm = new DisplayMetrics();
			// 屏幕分辩率
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Centres the cursor bitmap within one third of the screen; e.g. width 1080 and
			// bmpWidth 60 give (360 - 60) / 2 = 150.
			offset = (((dm.widthPixels / 3) - bmpWidth) / 2);
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			tabCursor.setImageMatrix(matrix);

			// One tab's width, so the cursor x for page 1; with the numbers above, 150 * 2 + 60 =
			// 360, and tabTwoX = 720 for page 2.
			tabOneX = offset * 2 + bmpWidth;
			tabTwoX = tabOneX * 2;

			// The middle label is disabled to mark it as current, because page 1 is opened below.
			setTextViewEnable(false, true, true);

			// 初始化
			setupViews();

			vpAdapter = new ViewPagerAdapter(views);

			viewPager.setAdapter(vpAdapter);
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(1);
			// On a reload the cursor is moved through onPageSelected(1); currIndex is then forced
			// to 1 so later swipes animate from the middle tab.
			if (animation != null) {
				onPageSelected(1);
			}
			currIndex = 1;

			/** 显示自定对话框 **/
			showCustomDialog();
		} else {
			viewBody1 = findViewById(R.id.loading1);
			viewBody2 = findViewById(R.id.loading2);
			progressBar = (ProgressBar) findViewById(R.id.loading2_icon);

			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			// Failure view: clicks on loading2 reach onClick, which calls fresh() to retry.
			viewBody2.setBackgroundResource(R.drawable.guid_txt3);
			viewBody2.setOnClickListener(this);
			viewBody2.setEnabled(true);
		}

	}

	private void setTextViewEnable(boolean taocan, boolean liuliangbao,
			boolean chongzhika) {
		taocanTextView.setEnabled(taocan);
		liuliangbaoTextView.setEnabled(liuliangbao);
		chongzhikaTextView.setEnabled(chongzhika);
	}

	/** 设置ViewPager数据源 **/
	private void setupViews() {
		// Builds the three pages in the same order as the tab labels (0, 1, 2), all from one
		// layout; a category with no orders hides its list and shows an image instead. mListView
		// and listAdapter end up holding only the last page's objects.
		views = new ArrayList();

		tancanLayout = LayoutInflater.from(mContext).inflate(
				R.layout.downloading_item, null);
		mListView = (ListView) tancanLayout.findViewById(R.id.app_manager_list);
		List orderList = OrderBusiness
				.getList(mContext, GlobalData.TAOCAN);
		if (orderList.size() > 0) {
			listAdapter = new OrderListAdapter(this, orderList);
			mListView.setAdapter(listAdapter);
		} else {
			mListView.setVisibility(View.GONE);
			tancanLayout.setBackgroundResource(R.drawable.icon);
		}

		views.add(tancanLayout);

		liuliangbaoLayout = LayoutInflater.from(mContext).inflate(
				R.layout.downloading_item, null);
		mListView = (ListView) liuliangbaoLayout
				.findViewById(R.id.app_manager_list);
		orderList = OrderBusiness.getList(mContext, GlobalData.LIULIANGBAO);
		if (orderList.size() > 0) {
			listAdapter = new OrderListAdapter(this, orderList);
			mListView.setAdapter(listAdapter);
		} else {
			mListView.setVisibility(View.GONE);
			liuliangbaoLayout.setBackgroundResource(R.drawable.icon);
		}
		views.add(liuliangbaoLayout);

		chongzhikaLayout = LayoutInflater.from(mContext).inflate(
				R.layout.downloading_item, null);
		mListView = (ListView) chongzhikaLayout
				.findViewById(R.id.app_manager_list);
		orderList = OrderBusiness.getList(mContext,
				GlobalData.CHONGZHIKA);
		if (orderList.size() > 0) {
			listAdapter = new OrderListAdapter(this, orderList);
			mListView.setAdapter(listAdapter);
		} else {
			mListView.setVisibility(View.GONE);
			chongzhikaLayout.setBackgroundResource(R.drawable.icon);
		}
		views.add(chongzhikaLayout);

	}

	/** 显示活动提示对话框 **/
	private void showCustomDialog() {
		// Not cancelable, so only the OK button closes it; the custom layout is set after show()
		// because the dialog installs its default content when first shown.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCancelable(false);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.activity_exchange);
		window.setGravity(Gravity.CENTER);
		TextView tvMessage = (TextView) window.findViewById(R.id.exchange_msg);
		Button btnOk = (Button) window.findViewById(R.id.exchange_ok);
		tvMessage.setText("即日起，买任意流量包额外赠送5M流量，赶快行动吧！");

		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler's own handleMessage run as well. On failure msg.obj is
		// cast to String for the toast.
		switch (msg.what) {
		case ErrorCode.GET_BUSINESS_INFO_SUCCESS:
			initViews(true);
			break;
		case ErrorCode.GET_BUSINESS_INFO_FAIL:
			initViews(false);
			Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG)
					.show();
			break;
		default:
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Stops and drops any pending request before the dialog or exit logic runs.
		if (getBusinessInfoRequest != null) {
			getBusinessInfoRequest.stop();
			getBusinessInfoRequest = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		} else {
			UtilityTools.onBackPressedAgain(this);
		}
		GLog.i(TAG, "onBackPressed");
	}

	/** ViewPager页面切换监听 **/
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// 监听选项卡的变化
		switch (position) {
		// Each case builds a translation from the old tab's x (0, tabOneX or tabTwoX) to the new
		// one and enables every label but the selected one; when position equals currIndex the
		// previous animation is reused.
		case 0:

			if (currIndex == 1) {
				animation = new TranslateAnimation(tabOneX, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(tabTwoX, 0, 0, 0);
			}
			setTextViewEnable(false, true, true);
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, tabOneX, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(tabTwoX, tabOneX, 0, 0);
			}
			setTextViewEnable(true, false, true);
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, tabTwoX, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(tabOneX, tabTwoX, 0, 0);
			}
			setTextViewEnable(true, true, false);
			break;
		}
		currIndex = position;
		// setFillAfter keeps the cursor at the end position instead of snapping back after the 200
		// ms slide.
		animation.setFillAfter(true);
		animation.setDuration(200);
		tabCursor.startAnimation(animation);
	}

	/** 事件监听 **/
	@Override
	public void onClick(View v) {
		// Label taps change the page; the ViewPager then calls onPageSelected, which moves the
		// cursor and sets the same label states again.
		switch (v.getId()) {
		case R.id.tv_tancan:
			setTextViewEnable(false, true, true);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_liuliangbao:
			setTextViewEnable(true, false, true);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_chongzhika:
			setTextViewEnable(true, true, false);
			viewPager.setCurrentItem(2);
			break;
		case R.id.loading2:
			fresh();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager_icon);
		// The application context is used for list loading, toasts and the network request, so
		// none of them holds this Activity.
		mContext = getApplicationContext();
		handler = new Handler(this);
		fresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume reloads user info and restores mContext and handler if they were cleared.
		UtilityTools.getUserInfo(mContext);
		if (mContext == null) {
			mContext = getApplicationContext();
		}

		if (handler == null) {
			handler = new Handler(this);
		}
	}

	// 获取订单业务信息线程
	GetBusinessInfoComplete getBusinessInfoComplete = null;
	GetBusinessInfoRequest getBusinessInfoRequest = null;
	/**
	 * Run on a new thread by fresh(); it posts data for all business types. The request is stored
	 * in a field so onBackPressed can stop it.
	 */
	Runnable getOrderBusinessThread = new Runnable() {
		@Override
		public void run() {
			String postData = DataFactory
					.getPostDataForBusiness(GlobalData.BUSINESS_ALL);
			getBusinessInfoComplete = new GetBusinessInfoComplete(mContext);
			getBusinessInfoRequest = new GetBusinessInfoRequest(mContext,
					getBusinessInfoComplete);
			getBusinessInfoRequest.connection(mContext,
					"http://app.dataportal.example/flow-api/api/business", postData);
		}
	};

}
