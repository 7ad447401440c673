/*
 * Shows the mall screen: a rotating banner of advert images with page dots, above a paged list of
 * mall items. onCreate inflates the list footer and calls fresh, which shows a spinner and starts
 * a GetMallRequest on a worker thread. The result arrives in handleMessage as MALL_SUCCESS or
 * MALL_FAIL and drives initViews. On success, banner pages and dots come from MallData.binnerList
 * and list rows from MallData.homeList. A Timer chain of MyTask instances posts EXCHANGE_AD_TIMER
 * messages so the banner advances on the main thread.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.adapter.MallAdapter;
import com.bramerex.adapter.ViewPagerAdapter;
import com.bramerex.data.BaseMallItem;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.MallData;
import com.bramerex.net.GetMallComplete;
import com.bramerex.net.GetMallRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExchangeActivity extends Activity implements Handler.Callback,
		ViewPager.OnPageChangeListener, View.OnClickListener, AbsListView.OnScrollListener {
	String TAG = "ExchangeActivity";
	Context mContext;
	public static Handler mHandler;
	GetMallComplete getMallComplete = null;
	GetMallRequest getMallRequest = null;
	private ListView mListView;
	private View viewBody1, viewBody2;
	private MallAdapter listAdapter;
	private ViewPagerAdapter vpAdapter;
	private ViewPager viewPager;
	private ProgressBar pb;
    private View loadMoreView;
    /**
     * Set the first time the footer is added, so repeated successful loads never attach a second
     * footer.
     */
    private boolean addFooter=false;

	private LinearLayout dotLayout;
	private TextView moreText;
	private Button refreshButton;
	private ImageView[] dots;
	/**
	 * len is the banner count and adItem the banner shown now; MyTask reads and changes them on
	 * the timer thread, and the main thread writes them too.
	 */
	int len;
	private List<View> pageViews;
	Timer timer;
	private ImageView downloadManagerButton;
	private TextView downloadNum;
	int adItem;

	// Advances the banner every 5 seconds and reschedules itself.
	public class MyTask extends TimerTask {
		@Override
		public void run() {
			// Wraps past the last banner: with 3 banners, adItem 2 becomes 3 and is reset to 0.
			adItem++;
			if (adItem >= len) {
				adItem = 0;
			}
			// The index goes through the handler because views may only be touched on the main
			// thread, and this code runs on the Timer's thread.
			mHandler.sendMessage(mHandler.obtainMessage(
					GlobalData.EXCHANGE_AD_TIMER, adItem));
			// A TimerTask cannot be scheduled twice, so a new MyTask replaces the one now running
			// before the next 5-second delay is booked. A timer set to null by the refresh button
			// ends the chain here.
			if(mMyTask!=null){
				mMyTask.cancel();
			}
			mMyTask = new MyTask();
			if (timer != null) {
				timer.schedule(mMyTask, 5 * 1000);
			}

		}
	}

	MyTask mMyTask = null;

	Runnable getMallThread = new Runnable() {
		@Override
		public void run() {
			String postData = DataFactory
					.getPostDataForMall(0);
			GLog.i(TAG, "getMallThread postData : " + postData);
			// A new completion and request pair is built for each fetch; getMallRequest is kept so
			// onBackPressed can stop it.
			getMallComplete = new GetMallComplete(mContext);
			getMallRequest = new GetMallRequest(mContext, getMallComplete);
			getMallRequest.connection(mContext, "http://app.example/flow-api/api/ad",
					postData);
		}
	};

	final void fresh() {
		downloadManagerButton = (ImageView) findViewById(R.id.window_download);
		downloadNum = (TextView) findViewById(R.id.window_download_num);
		refreshButton = (Button) findViewById(R.id.exchange_reflesh);

		viewBody1 = (View) findViewById(R.id.exchange_body1);
		viewBody2 = (View) findViewById(R.id.exchange_body2);
		pb = (ProgressBar) findViewById(R.id.exchange_pb);
		// Loading state: a spinner over a white backdrop, with the refresh, download and retry
		// controls disabled until initViews or the offline branch turns them back on.
		pb.setVisibility(View.VISIBLE);
		viewBody1.setVisibility(View.GONE);
		viewBody2.setVisibility(View.VISIBLE);
		viewBody2.setBackgroundColor(Color.parseColor("#ffffff"));
		viewBody2.setEnabled(false);
		refreshButton.setEnabled(false);
		downloadManagerButton.setEnabled(false);

		downloadManagerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				  Intent intent = new Intent(ExchangeActivity.this,
			              DownloadManagerActivity.class);
			      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			      startActivity(intent);  

			}
		});

		// Offline, the help image becomes a tap target routed to onClick, which calls fresh again.
		if (UtilityTools.checkNetWorkIsEnable(mContext)) {
			new Thread(getMallThread).start();
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			viewBody2.setBackgroundResource(R.drawable.icon_50_apphelp);
			refreshButton.setEnabled(true);
			downloadManagerButton.setEnabled(true);
			viewBody2.setEnabled(true);
			viewBody2.setOnClickListener(this);
		}

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A cancelled Timer cannot take new tasks, so it is dropped here, and initViews
				// creates a new one after the reload succeeds.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				fresh();
			}
		});

	}

	/**
	 * Finds the views again because it runs after every fetch, and re-enables the refresh and
	 * download buttons whichever way the fetch went.
	 */
	private void initViews(boolean result) {

		viewPager = (ViewPager) findViewById(R.id.exchang_viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.exchang_rounded);
		moreText = (TextView) findViewById(R.id.exchange_more);

		viewBody1 = (View) findViewById(R.id.exchange_body1);
		viewBody2 = (View) findViewById(R.id.exchange_body2);
		mListView = (ListView) findViewById(R.id.exchange_list);
		refreshButton.setEnabled(true);
		downloadManagerButton.setEnabled(true);

		if (result) {
			// Restarts the banner at the first page; setupViews must run before setDotState
			// because it builds the dots array.
			adItem = 0;
			viewBody1.setVisibility(View.VISIBLE);
			viewBody2.setVisibility(View.GONE);

			setupViews();
			vpAdapter = new ViewPagerAdapter(pageViews);
			viewPager.setAdapter(vpAdapter);
			viewPager.setOnPageChangeListener(ExchangeActivity.this);
			viewPager.setCurrentItem(adItem);
			setDotState(adItem);
			if (MallData.binnerList.size() > 1) {
				setDotState(adItem);
				// A timer is started only if none exists, so a second success while the old timer
				// lives keeps the existing chain instead of adding another.
				if (timer == null) {
					timer = new Timer();
					if (mMyTask != null) {
						mMyTask.cancel();
					}
					mMyTask = new MyTask();
					timer.schedule(mMyTask, 5 * 1000);
				}
			} else {
				// With one banner or none there is nothing to rotate, so the dots are hidden and
				// no timer is started.
				dotLayout.setVisibility(View.GONE);
			}

			
			moreText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ExchangeActivity.this,
							MorePointsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}
			});
	
			
			
			if (!addFooter) {
                addFooter = true;
                mListView.addFooterView(loadMoreView);
            }
			
		
	        initializeAdapter();
	        mListView.setAdapter(listAdapter);
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                Intent intent = new Intent(ExchangeActivity.this, AppDetail2Activity.class);
	                // Rows are copied from MallData.homeList in order from index 0, so the passed
	                // position is also that item's homeList index.
	                intent.putExtra("list-type", 4);
	                intent.putExtra("index", position);
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        startActivity(intent); 
	            }
	        });
	        mListView.setOnScrollListener(this);
	       } else {
			viewBody1.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
			viewBody2.setBackgroundResource(R.drawable.guid_txt3);
			viewBody2.setVisibility(View.VISIBLE);
			viewBody2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fresh();
				}
			});
			viewBody2.setEnabled(true);
		}

	}

    private void initializeAdapter() {
        List<BaseMallItem> listData = new ArrayList<BaseMallItem>();
        // The first page holds at most 10 rows: 25 items give indexes 0 to 9, and 7 items give all
        // 7.
        if (MallData.homeList.size() > 10) {
            for (int i = 0; i <= 9; i++) {
                listData.add(MallData.homeList.get(i));
            }
        } else {
            for (int i = 0; i < MallData.homeList.size(); i++) {
                listData.add(MallData.homeList.get(i));
            }
        }
        listAdapter = new MallAdapter(ExchangeActivity.this, listData);

    }
    /**
     * Uses the same 10-row step as initializeAdapter. With 10 shown and 25 stored it adds 10 to
     * 19, the next time 20 to 24, and after that nothing.
     */
    private void loadMoreData() {
        int count = listAdapter.getCount();
        if (count + 10 <= MallData.homeList.size()) {
            for (int i = count; i < count + 10; i++) {
                listAdapter.addItem(MallData.homeList.get(i));
            }
        } else {
            for (int i = count; i < MallData.homeList.size(); i++) {
                listAdapter.addItem(MallData.homeList.get(i));
            }
        }

        listAdapter.notifyDataSetChanged();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		mContext = getApplicationContext();
		mHandler = new Handler(this);
		GLog.i(TAG, "onCreate");
		UtilityTools.getUserInfo(mContext);
        // Inflated once here, before fresh, so the same footer view is reused across refreshes and
        // onScroll can remove it by reference.
        loadMoreView=getLayoutInflater().inflate(R.layout.dialog_business, null);
		fresh();
	}

	@Override
	protected void onDestroy() {
		// Stops the banner chain so no more EXCHANGE_AD_TIMER messages are posted from it.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if(mMyTask!=null){
			mMyTask.cancel();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps adItem on the page the user swiped to, so the next timer tick advances from there.
		if (MallData.binnerList.size() > 1) {
			setDotState(position);
		}
		adItem = position;

	}

	private void setDotState(int index) {
		// Leaves only the dot at index enabled; an index outside the array leaves every dot
		// disabled.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setEnabled((index == i));
		}
	}

	private void setupViews() {
		// Rebuilt from MallData.binnerList on every successful load; removeAllViews drops the
		// previous load's dots before new ones are added.
		pageViews = new ArrayList<View>();
		len = MallData.binnerList.size();
		dots = new ImageView[len];
		pageViews.clear();
		dotLayout.removeAllViews();
		for (int i = 0; i < len; i++) {
			ImageView bannerImage = new ImageView(ExchangeActivity.this);
			bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			Drawable bg = new BitmapDrawable(MallData.binnerList.get(i)
					.getIcon());
			bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
			bannerImage.setBackgroundDrawable(bg);
			final String linkUrl=MallData.binnerList.get(i).getLinkUrl();
			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The link value localPlay1, trimmed and in any letter case, opens
					// PlayActivity; any other value is parsed as a URI and opened with
					// ACTION_VIEW.
					if(linkUrl.trim().equalsIgnoreCase("localPlay1")){
						Intent intent = new Intent(ExchangeActivity.this,
					              PlayActivity.class);
					            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					            startActivity(intent);  
					}else {
						   Uri uri = Uri.parse(linkUrl);
				           Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				           ExchangeActivity.this.startActivity(intent);
					}

				}
			});
			pageViews.add(bannerImage);
			dots[i] = new ImageView(ExchangeActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 30-pixel right margin spaces the dots apart.
			params.setMargins(0, 0, 30, 0);
			dots[i].setLayoutParams(params);
			dots[i].setImageResource(R.drawable.btn_rounded);
			dotLayout.addView(dots[i]);
		}

	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ErrorCode.MALL_SUCCESS:
			initViews(true);
			break;
		case ErrorCode.MALL_FAIL:
			initViews(false);
			break;
		case GlobalData.EXCHANGE_AD_TIMER:
			// Ticks that arrive before setupViews has run find dots and pageViews null and are
			// ignored.
			if (dots != null && pageViews != null) {
				setDotState((Integer) msg.obj);
				viewPager.setCurrentItem((Integer) msg.obj);
			}
			break;
	
		default:
			break;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Stops a fetch still in flight, then passes the back press to
		// UtilityTools.onBackPressedAgain instead of the default back behaviour.
		if (getMallRequest != null) {
			getMallRequest.stop();
			getMallRequest = null;
		}
		UtilityTools.onBackPressedAgain(this);
		GLog.i(TAG, "onBackPressed");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exchange_body2:
			fresh();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The context and handler are restored if missing, because MyTask posts its ticks through
		// mHandler.
		if (mContext == null) {
			mContext = getApplicationContext();
		}
		if (mHandler == null) {
			mHandler = new Handler(this);
		}
		UtilityTools.getUserInfo(mContext);
		
		// The badge shows how many entries DownloadAppConstant.listDownloadingUrl holds and is
		// hidden at zero.
		int size=DownloadAppConstant.listDownloadingUrl.size();
		downloadNum.setText(""+size);
		if(size>0){
			downloadNum.setVisibility(View.VISIBLE);
		}else {
			downloadNum.setVisibility(View.GONE);
		}
		
		  // listAdapter stays null until the first successful load, hence the check.
		  if (listAdapter != null) {
	            listAdapter.notifyDataSetChanged();
	        }

		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so the footer is removed once shown rows plus footer
        // reach the homeList size.
        if (loadMoreView  != null && totalItemCount >= MallData.homeList.size()) {
            mListView.removeFooterView(loadMoreView);
        }

	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each time scrolling comes to rest, up to 10 more rows are appended, wherever the list is
        // positioned.
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreData();
        }

	}

}
