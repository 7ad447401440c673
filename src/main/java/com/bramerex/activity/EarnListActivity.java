/*
 * Shows earning records as a paged list. onCreate builds the handler and calls fresh, which either
 * starts a background fetch or shows the offline image. The outcome comes back to handleMessage as
 * an ErrorCode.SUCCESS or FAIL message, which calls initViews. All records are read from
 * EarnItem.getList(). The adapter starts with up to 15 rows, and loadMoreData appends 10 more each
 * time scrolling stops; the footer is removed once every row is counted.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.adapter.EarnAdapter;
import com.bramerex.data.EarnItem;
import com.bramerex.data.ErrorCode;
import com.bramerex.net.GetEarnListComplete;
import com.bramerex.net.GetEarnListRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.HttpUtils;
import com.bramerex.utility.UtilityTools;

import java.util.ArrayList;
import java.util.List;

public class EarnListActivity extends Activity implements Handler.Callback,
		AbsListView.OnScrollListener {
	private String TAG = "EarnListActivity";
	Context mContext;
	public static Handler mHandler;
	private View viewBody1, viewBody2;
	private TextView showText;
	private ListView mListView;
	private EarnAdapter listAdapter;
	private Button goBackButton;
	private GetEarnListComplete getEarnListComplete;
	private GetEarnListRequest getEarnListRequest;
    private View loadMoreView;
	private ProgressBar pb;

	/**
	 * Runs on a plain worker thread so the network call stays off the main thread; the raw
	 * response goes straight to EarnItem.analyseJSON with the application context.
	 */
	Runnable getEarnListThread = new Runnable() {
		@Override
		public void run() {
			String url = "http://app.example/flow-api/api/list?" + DataFactory.getPostDataForEarnList();
			String response = HttpUtils.getData(url);
			EarnItem.analyseJSON(mContext, response);
		}
	};

	/**
	 * Looks up the views again on every call, so it also serves as the retry action wired to the
	 * failure view.
	 */
	final void fresh() {

		viewBody1 = (View) findViewById(R.id.registered_body);
		viewBody2 = (View) findViewById(R.id.reg_body2);
		mListView = (ListView) findViewById(R.id.earn_list);
		goBackButton = (Button) findViewById(R.id.registered_goback);
        loadMoreView=getLayoutInflater().inflate(R.layout.dialog_business, null);
		pb = (ProgressBar) findViewById(R.id.reg_pb);
		showText = (TextView) findViewById(R.id.reg_showtext);
		viewBody2.setEnabled(false);
		showText.setVisibility(View.GONE);
		// Offline, no request is made and the spinner is hidden behind the help image.
		if (UtilityTools.checkNetWorkIsEnable(mContext)) {
			new Thread(getEarnListThread).start();
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			viewBody2.setBackgroundResource(R.drawable.icon_50_apphelp);
			pb.setVisibility(View.GONE);
		}

		goBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EarnListActivity.this.finish();

			}
		});

	}

	private void initViews(boolean result) {
		if (result) {
			viewBody1.setVisibility(View.VISIBLE);
			viewBody2.setVisibility(View.GONE);
           // The footer is added before setAdapter, which older Android versions require for a
           // footer to show; onScroll takes it off again.
           mListView.addFooterView(loadMoreView);
			
			initializeAdapter();
			mListView.setAdapter(listAdapter);
			mListView.setOnScrollListener(this);
			// An empty record list still gets an adapter, and the message text is shown over it.
			if (EarnItem.getList().size() == 0) {
				showText.setVisibility(View.VISIBLE);
				showText.setText("暂未赚取过清单");
			}
		} else {
			viewBody1.setVisibility(View.GONE);
			viewBody2.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			viewBody2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fresh();

				}
			});
		}

	}

    private void initializeAdapter() {
        List<EarnItem> listData = new ArrayList<EarnItem>();
        // The first page takes at most 15 rows: 40 records give rows 0 to 14, and 8 records give
        // all 8.
        if (EarnItem.getList().size() < 15) {
            for (int i = 0; i < EarnItem.getList().size(); i++) {
                listData.add(EarnItem.getList().get(i));
            }
        } else {
            for (int i = 0; i < 15; i++) {
                listData.add(EarnItem.getList().get(i));
            }
        }
        listAdapter = new EarnAdapter(EarnListActivity.this, listData);


    }

    private void loadMoreData() {
        int count = listAdapter.getCount();
        // Appends from the adapter's current count. With 15 shown and 40 stored it adds rows 15 to
        // 24; with 15 shown and 20 stored it adds 15 to 19. Once all rows are shown, both loops
        // add nothing.
        if (count + 10 <= EarnItem.getList().size()) {
            for (int i = count; i < count + 10; i++) {
                listAdapter.addItem(EarnItem.getList().get(i));
            }
        } else {
            for (int i = count; i < EarnItem.getList().size(); i++) {
                listAdapter.addItem(EarnItem.getList().get(i));
            }
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Returning false lets the plain Handler's own handleMessage run after this one, and that
     * method does nothing.
     */
    @Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case ErrorCode.SUCCESS:
			initViews(true);
			break;
		case ErrorCode.FAIL:
			initViews(false);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		mContext = getApplicationContext();
		// Public and static so the fetch result can be posted from outside this activity; it is
		// replaced each time the activity is created.
		mHandler = new Handler(this);
		UtilityTools.getUserInfo(mContext);
		fresh();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
        // totalItemCount includes the footer row, so the footer is dropped once adapter rows plus
        // footer reach the stored record count.
        if (totalItemCount >= EarnItem.getList().size()) {
            mListView.removeFooterView(loadMoreView);
        }
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreData();
        }

	}

}
