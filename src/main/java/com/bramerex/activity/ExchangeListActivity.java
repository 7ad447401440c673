/*
 * Shows either the list of flow packages that can be exchanged or the list of past exchanges,
 * depending on the "activity-type" extra. onCreate stores that type and a Handler, then fresh()
 * binds the views, sets the title and, when the network is up, starts a background request. The
 * request result comes back as a message to the static mHandler, and handleMessage passes success
 * or failure to initViews, which fills the list or shows the offline view. The static activityType
 * and listAdapter fields are shared by every instance of this screen.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.adapter.ExchangeListAdapter;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.ExchangedList;
import com.bramerex.data.ProductExchange;
import com.bramerex.net.GetExchangeListComplete;
import com.bramerex.net.GetExchangeListRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.UtilityTools;

/**
 * 兑换清单界面:兑换信息列表
 * 
 */

public class ExchangeListActivity extends Activity implements Handler.Callback {

	private String TAG = "ExchangeListActivity";

	private Button goBackButton;

	private ListView mListView;
	
	/**
	 * Written in onCreate from the intent extra (0 when absent) and read by fresh, initViews and
	 * the background runnable, so it must be set before fresh() runs.
	 */
	public static int activityType;
	/**
	 * Public and static so that code outside this activity can post the list result here; it is
	 * created in onCreate before any request thread is started.
	 */
	public static Handler mHandler;	
	Context mContext;
	
	//for network
	GetExchangeListComplete getExchangeListComplete;
	GetExchangeListRequest getExchangeListRequest;

	private View viewBody1, viewBody2, listHead;
	private ProgressBar pb;
	private TextView showText;
	/**
	 * Called from onCreate and again from the retry click in initViews, so it rebinds every view
	 * each time before deciding whether to fetch or to show the offline view.
	 */
	final void fresh() {
		goBackButton = (Button) findViewById(R.id.exhange_list_go_back);
		titleText=(TextView) findViewById(R.id.exchange_list_text_title);
		showText=(TextView) findViewById(R.id.userful_pages_text);
		viewBody1 = findViewById(R.id.auth_page_text);
		viewBody2 = findViewById(R.id.app_list_not_network);
		pb = (ProgressBar) findViewById(R.id.exchange_list_pb);

		viewBody2.setEnabled(false);
		// The status text stays hidden until initViews has a result to put in it.
		showText.setVisibility(View.GONE);

		// 288: 兑换流量, otherwise: 兑换清单
		if (activityType==GlobalData.ACTIVITY_FLOW_EXCHANGE) {
			titleText.setText("兑换流量");
		}else {
			titleText.setText("兑换清单");
		}
		
		// When there is a network the list is fetched off the main thread and the progress bar
		// stays visible until initViews runs; otherwise the offline view replaces the body at
		// once.
		if (UtilityTools.checkNetWorkIsEnable(mContext)) {
			new Thread(getExchangeListThread).start();
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			viewBody2.setBackgroundResource(R.drawable.icon_50_apphelp);
			pb.setVisibility(View.GONE);
		}
		
		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both this button and the back key return RESULT_FIRST_USER, so the caller sees
				// the same result however the screen is left.
				setResult(RESULT_FIRST_USER);
				finish();
			}
		});

	}

	/**
	 * Runs on the main thread from handleMessage and uses showText and pb, so fresh() must have
	 * bound them first.
	 */
	private void initViews(boolean isNetWorkOk) {
		viewBody1 = findViewById(R.id.auth_page_text);
		viewBody2 = findViewById(R.id.app_list_not_network);
		mListView = (ListView) findViewById(R.id.exchange_list);

		listHead = (View) findViewById(R.id.exchange_all_head);
		if (isNetWorkOk) {
			viewBody1.setVisibility(View.VISIBLE);
			viewBody2.setVisibility(View.GONE);
			showText.setVisibility(View.VISIBLE);
			
			// The exchangeable-package list has no column header; the exchange-history list shows
			// one.
			if (activityType==GlobalData.ACTIVITY_FLOW_EXCHANGE) {
				listHead.setVisibility(View.GONE);
				listAdapter=new ExchangeListAdapter(ExchangeListActivity.this, ProductExchange.getList(ExchangeListActivity.this),activityType);
				
				// An empty list still gets an adapter, and showText then tells the user there is
				// nothing to show.
				if (ProductExchange.getList(ExchangeListActivity.this).size()==0) {
					showText.setText("暂无可兑换的流量包");
				}
					
				
			}else {
				listHead.setVisibility(View.VISIBLE);
				listAdapter = new ExchangeListAdapter(ExchangeListActivity.this, ExchangedList.getList(ExchangeListActivity.this),activityType);
				
				if (  ExchangedList.getList(ExchangeListActivity.this).size()==0) {
					showText.setText("暂未进行过兑换");
				}
			}
			mListView.setAdapter(listAdapter);
			
			
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);

			// In the failure case, tapping the offline view runs fresh() again to retry the
			// request.
			viewBody2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fresh();
				}
			});
		}

	}
	
	public static ExchangeListAdapter listAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_get);
		mContext = this.getApplicationContext();

		// activityType and mHandler are both set before fresh(), because fresh reads the type and
		// the request it starts reports back through the handler.
		mIntent=getIntent();
		activityType=mIntent.getIntExtra("activity-type", 0);
		mHandler=new Handler(this);
		
		UtilityTools.getUserInfo(mContext);
		fresh();
	}
	
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_FIRST_USER);
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The Handler was created on the main thread in onCreate, so this runs on the UI thread
		// and may touch views; any other message code is ignored.
		switch (msg.what) {
		
		case ErrorCode.GET_PRODUCT_EXCHANGE_LIST_SUCCESS:
			initViews(true);
			break;
		case ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL:
			initViews(false);
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
	//for network
	Runnable getExchangeListThread = new Runnable() {

		@Override
		public void run() {
			String user_data="";
			String url="";
			switch (activityType) {
			case GlobalData.ACTIVITY_FLOW_EXCHANGE:
				user_data= DataFactory.getPostDataForProductExchange();
				url="http://api.service.example/flow-api/api/business";
				break;
			case GlobalData.ACTIVITY_EXCHANGED_LIST:
				user_data= DataFactory.getPostDataForExchangeList();
				url="http://api.service.example/flow-api/api/list";
				break;
			default:
				break;
			}
			
			
			getExchangeListComplete = new GetExchangeListComplete(mContext);
			getExchangeListRequest = new GetExchangeListRequest(mContext,
					getExchangeListComplete);
			getExchangeListRequest.connection(mContext,url, user_data);
		}

	};
	private TextView titleText;
	private Intent mIntent;

	
	
}
