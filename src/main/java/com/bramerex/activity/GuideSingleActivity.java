/*
 * Shows a guide page whose button opens GetFlowLoginActivity, and when the network is up it sends
 * a guide request on a background thread. The back key is passed to
 * UtilityTools.onBackPressedAgain instead of closing the screen directly.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnevan.flowcloud.R;
import com.bramerex.net.GuideComplete;
import com.bramerex.net.GuideRequest;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.GLog;
import com.bramerex.utility.UtilityTools;

/**
 * 单用户引导页面:查看流量引导
 * 
 * 
 */
public class GuideSingleActivity extends Activity {

	private String TAG = "GuideSingleActivity";

	private Button guideGo;

	Context mContext;

	// for network
	GuideComplete guideComplete = null;
	GuideRequest guideRequest = null;

	/**
	 * Runs on a worker thread: it builds the post body, wraps a completion object in a request and
	 * calls connection; nothing from it touches the views.
	 */
	Runnable guideThread = new Runnable() {

		@Override
		public void run() {

			String user_data = DataFactory.getPostDataForGuide();
			guideComplete = new GuideComplete(mContext, null);
			guideRequest = new GuideRequest(mContext, guideComplete);

			String url = "http://api.service.example/flow-api/api/guide";

			guideRequest.connection(mContext, url, user_data);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail);
		mContext = this.getApplicationContext();

		guideGo = (Button) findViewById(R.id.guide_go);
		guideGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(GuideSingleActivity.this,
						GetFlowLoginActivity.class));
				// Finishing here keeps back from returning to the guide once the login screen is
				// open.
				finish();
			}
		});

		// Without a network no request is sent, but the page and its button still work.
		if (UtilityTools.checkNetWorkIsEnable(this)) {
			new Thread(guideThread).start();
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, which would simply finish the activity.
		UtilityTools.onBackPressedAgain(this);
		GLog.i(TAG, "onBackPressed");
	}

}
