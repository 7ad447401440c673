/*
 * Shows a layout holding a list view and a back control that closes the screen. No adapter is
 * given to the list here, so the list shows nothing.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnevan.flowcloud.R;
import com.bramerex.adapter.OrderListAdapter;

/**
 * 流量兑换二级界面:选择兑换什么流量（伪界面）
 * 
 * 
 */
public class FlowExchangeActivity extends Activity {
	private String TAG = "FlowExchangeActivity";

	private View goBackButton;
	
	private ListView mListView;
	private Context mContext;
	private OrderListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);

		mContext = this.getApplicationContext();

		initViews();

	}

	/**
	 * Only the back control gets behaviour; mListView is looked up but never filled.
	 */
	private void initViews() {

		goBackButton = findViewById(R.id.go_back_red);
		mListView = (ListView) findViewById(R.id.app_list);

		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
