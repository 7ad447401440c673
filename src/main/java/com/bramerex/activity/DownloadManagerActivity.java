/*
 * Lists every url in DownloadAppConstant.listDownloadingUrl as a DownloadingView, separated by
 * 3-pixel dividers, and rebuilds the list on each resume. The static mHandler, created in
 * initView, lets a DOWNLOADMANAGER_REMOVE_VIEW message drop one item by its index. Each rebuild
 * and onDestroy call stopHandler on the views still in the array.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.view.DownloadingView;

/**
 * 下载管理，显示正在下载的应用
 *
 */
public class DownloadManagerActivity extends Activity implements Handler.Callback{
	
	private String TAG = "DownloadManagerActivity";
	private Context mContext;

	private Button gobackButton;
	private ScrollView mScrollView;//滚动条
	private LinearLayout mLinearLayout;//布局
	/**
	 * Length of downloadItemView from the last refresh; it stays 0 with a null array until the
	 * first resume.
	 */
	private int size;
	private DownloadingView[] downloadItemView;//正在下载的项
	
	/**
	 * Static, so messages can be posted to this screen without holding a reference to the
	 * activity.
	 */
	public static Handler mHandler;
	
	/**
	 * 初始化界面控件
	 */
	private void initView() {
		mHandler = new Handler(this);
		gobackButton = (Button) findViewById(R.id.downloading_go_back_button);
		gobackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mScrollView = (ScrollView) findViewById(R.id.downloading_scrollView);
		mScrollView.setSmoothScrollingEnabled(true);
		mLinearLayout = (LinearLayout) findViewById(R.id.downloading_viewgroup);
		
	}
	
	/**
	 * 刷新显示对应的正在下载的项
	 */
	private void refreshItemView() {
		// Rebuilt on every resume from the shared url list. Each view's id, tag and array slot
		// equal its position in that list. The last refresh's views stop their handlers first.
		for (int i = 0; i < size; i++) {
			if (downloadItemView[i] != null) {
				downloadItemView[i].stopHandler();
			}
		}
		size = DownloadAppConstant.listDownloadingUrl.size();
		downloadItemView = new DownloadingView[size];
		mLinearLayout.removeAllViews();//移除其所有的下载项

		for (int i = 0; i < size; i++) {
			downloadItemView[i] = new DownloadingView(this, DownloadAppConstant.listDownloadingUrl.get(i),i);
			downloadItemView[i].setId(i);
			downloadItemView[i].setTag("downloadItemView_" +i);
			mLinearLayout.addView(downloadItemView[i]);
			View view = new View(this);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3));
			view.setBackgroundResource(R.drawable.go_back_selector);
			mLinearLayout.addView(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moduls_select);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Slots already nulled by handleMessage are skipped; if no refresh has run, size is 0 and
		// nothing is touched.
		for (int i = 0; i < size; i++) {
			if (downloadItemView[i] != null) {
				downloadItemView[i].stopHandler();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		refreshItemView();
		super.onResume();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GlobalData.DOWNLOADMANAGER_REMOVE_VIEW:			
			// msg.obj must be an Integer index into the array built by the last refresh. Nulling
			// the slot keeps later stopHandler loops from touching the removed view, and returning
			// false lets the Handler's own handleMessage run as well.
			int index = (Integer)msg.obj;
			mLinearLayout.removeView(downloadItemView[index]);
			downloadItemView[index] = null;		
			break;
		}
		return false;
	}
}
