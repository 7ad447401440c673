/*
 * Shows one store item's details and drives its download from a single button. Each onResume
 * reruns initView, which picks a MallData list by the "list-type" extra and reads the item at
 * "index". It sets the button label from that item's entry in the shared
 * DownloadAppConstant.mapApp, which is keyed by the item's store url. A click starts, pauses,
 * resumes, installs or opens the app according to that entry's state, talking to DownloadService
 * by intent or through its static handler. While a download runs, runnable re-reads the shared
 * entry each second to redraw progress; onPause cancels it and the next onResume restarts it.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.data.BaseMallItem;
import com.bramerex.data.DownloadApp;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.data.MallData;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.provider.DownloadAppHelper;
import com.bramerex.service.DownloadService;
import com.bramerex.utility.GLog;
import com.bramerex.utility.PreferenceSetting;
import com.bramerex.utility.UtilityTools;

import java.io.File;
import java.util.List;

/**
 * 应用程序的详细情况
 *
 */
public class AppDetail2Activity extends Activity implements View.OnClickListener {
	private String TAG = "AppDetail2Activity";
	private View freeDownButton;
	ProgressBar pb;
	TextView progressText;
	private TextView sizeText;
	private TextView downCountText;
	private TextView verText;
	private TextView activePromptText;
	private TextView datetimeText;
	private TextView detailText;
	private Button goBackButton;
	private ImageView appIcon;
	private TextView titleText;
	
	private int type;
	private int state;
	private List list;
	/**
	 * totalBytes, downloadBytes and progress are shared by initView, runnable and onClick; the
	 * labels onClick sets show whatever progress either of the others last computed.
	 */
	int totalBytes;//文件总字节数
	int downloadBytes;
	int progress;//下载进度
	private int index;
	private DownloadAppHelper dbHelper;
	Context mContext;
	private  Intent mIntent;
	Handler mHandler;
	
	/**
	 * Store path of the shown item, used as the key into mapApp, the download database row and the
	 * per-url preferences.
	 */
	String url;
	private int resId;
	private int flow;
	
	
	/**
	 * Needs mIntent and mHandler set first, so it runs from onResume after onCreate; it reruns on
	 * every resume, rebuilding all labels and restarting polling when the state is DOWNLOAD_ING.
	 */
	private void initView() {
		appIcon = (ImageView) findViewById(R.id.app_icon_imageView);
		titleText = (TextView) findViewById(R.id.title_textView);
		sizeText = (TextView) findViewById(R.id.size_textView);
		downCountText = (TextView) findViewById(R.id.down_count_textView);
		verText = (TextView) findViewById(R.id.ver_AppDetail_textView);
		activePromptText = (TextView) findViewById(R.id.active_prompt_textView);
		datetimeText = (TextView) findViewById(R.id.datetime_textView);
		detailText = (TextView) findViewById(R.id.detail_textView);
		progressText = (TextView) findViewById(R.id.progress_textView);
		goBackButton = (Button) findViewById(R.id.go_back_button);
		freeDownButton = findViewById(R.id.app_detail_button);
		pb = (ProgressBar) findViewById(R.id.progressBar);
		goBackButton.setOnClickListener(this);
		freeDownButton.setOnClickListener(this);
		
		type = mIntent.getIntExtra("list-type", -1);
		index = mIntent.getIntExtra("index", 0);		
		// Only types 4, 5 and 6 assign list, and the get below relies on one of them having done
		// so.
		switch (type) {
		case 4:
			list = MallData.homeList;
			break;
		case 5:
			list = MallData.appListMore;
			break;
		case 6:
			list = MallData.gameListMore;
			break;			
		}
		
		BaseMallItem item = (BaseMallItem) list.get(index);
		titleText.setText(item.getName());
		appIcon.setImageBitmap(item.getAppIcon());
		float size = item.getSize();
		// Sizes above 1 MiB show in MB with two decimals: 1572864 bytes gives 1.5MB. Smaller sizes
		// show whole KB: 51200 bytes gives round(5000.0) = 5000, which is long-divided by 100 to
		// 50 and shown as 50KB; the long division drops any fraction.
		if (size>1048576) {
			size = (float) (Math.round((double) size / 1048576 * 100)/100.0);
			sizeText.setText("大小:" + size + "MB");
		}else {
			size = Math.round((double) size / 1024 * 100)/100;
			sizeText.setText("大小:" + (int)size + "KB");
		}				
		downCountText.setText(item.getDownCount()+"次下载");
		verText.setText("版本:"+ item.getVersion());
		datetimeText.setText("时间:" + item.getUpdateTime());
		detailText.setText("软件详情：\n" + item.getDescription());
		detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
		activePromptText.setText(item.getActivePrompt());
		url = ((BaseMallItem) list.get(index)).getStorePath();		
		resId = ((BaseMallItem) list.get(index)).getResourceId();
		flow = ((BaseMallItem) list.get(index)).getExchangeFlow();
		GLog.i(TAG, "initView url = " + url);
		
		// No entry in mapApp means this url was never queued, so the button offers a free
		// download.
		if (!DownloadAppConstant.mapApp.containsKey(url)) {
			progressText.setText("免费下载");
			pb.setVisibility(View.GONE);
		}else {
			state = DownloadAppConstant.mapApp.get(url).getState();
			switch (state) {
			case GlobalData.DOWNLOAD_ALREADY://下载完成
				progressText.setText("安装");
				pb.setVisibility(View.GONE);
				// Cancels any poll tick left over from before, since a finished download needs no
				// progress updates.
				mHandler.removeCallbacks(runnable);
				break;
			case GlobalData.DOWNLOAD_ING:
				totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
				downloadBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
				// While totalBytes is still 0, as right after myDownload queues the app, 0/0 is
				// NaN and the int cast gives 0, so the bar shows 0%.
				progress = (int) ((double) downloadBytes / totalBytes * 100.0);
				pb.setVisibility(View.VISIBLE);
				pb.setProgress(progress);
				progressText.setText("点击暂停(" + progress + "%)");
				mHandler.postDelayed(runnable, 1000);
				break;
			case GlobalData.DOWNLOAD_PAUSE:
				totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
				downloadBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
				progress = (int) ((double) downloadBytes / totalBytes * 100.0);
				pb.setProgress(progress);
				progressText.setText("点击继续(" + progress + "%)");
				pb.setVisibility(View.VISIBLE);
				break;
			case GlobalData.DOWNLOAD_INSTALL:
				progressText.setText("打开");
				pb.setVisibility(View.GONE);
				break;
			}			
		}		
	}

	/**
	 * 安装应用程序
	 */
	private void installApp() {
		// Looks up the downloaded apk by the app name stored in the url's mapApp entry.
		File file = UtilityTools
				.getDownloadApk(DownloadAppConstant.mapApp.get(url)
						.getAppName());
		if (file != null) {
			UtilityTools.Instanll(file, mContext);
		}else {
			// With no file found, this url's database row is removed if one exists, and the shared
			// download data is rebuilt from the database.
			Toast.makeText(mContext, "找不到安装文件", Toast.LENGTH_LONG).show();
			DownloadAppHandler appHandler = new DownloadAppHandler(mContext);
			String whereCause = "appUrl=" + DatabaseUtils.sqlEscapeString(url) + " ";
			String appUrl = appHandler.getAppUrl(whereCause);
			GLog.i(TAG, "appUrl = " +appUrl);
			if (appUrl != null) {
				appHandler.removeApp(whereCause);
			}
			reloadAppData();//重新初始化数据
		}		
	}
	
	/**
	 * 自己的下载方式，并没有用到google
	 * @param context
	 */
	final void myDownload(Context context) {
		// Registers the item in the shared url list and map as DOWNLOAD_ING with zero bytes and
		// upserts its database row. It then starts DownloadService with only the url and a start
		// offset of 0, and begins polling.
		Intent intent = new Intent(AppDetail2Activity.this, DownloadService.class);
		DownloadApp app = new DownloadApp();
		app.setAppIcon(((BaseMallItem) list.get(index)).getAppIcon());
		app.setAppIconUrl(((BaseMallItem) list.get(index)).getAppIconPath());
		app.setAppName(((BaseMallItem) list.get(index)).getName());
		app.setPackageName(((BaseMallItem) list.get(index)).getPackageName());
		app.setAppMain(((BaseMallItem) list.get(index)).getMainName());
		app.setAppUrl(url);
		app.setTotalBytes(0);
		app.setCurBytes(0);		
		app.setState(GlobalData.DOWNLOAD_ING);		
		
		// The map entry must exist before the first poll, because runnable reads mapApp.get(url)
		// without a null check.
		DownloadAppConstant.listDownloadingUrl.add(url);
		DownloadAppConstant.mapApp.put(url, app);
		
		
		//增加数据库表中对应的记录
		DownloadAppHandler appHandler = new DownloadAppHandler(context);
		String whereCause = "appUrl=" + DatabaseUtils.sqlEscapeString(url) + " ";
		// A repeat download of the same url updates the existing row instead of inserting another.
		if (appHandler.hasRecord(whereCause)) {
			appHandler.updateApp(app, whereCause);						
		}else {
			appHandler.insertApp(app);
		}
		
		intent.putExtra("curBytes", 0);
		intent.putExtra("appUrl", url);
		startService(intent);
		
		int resId =  ((BaseMallItem) list.get(index)).getResourceId();
		int exchange_flow =  ((BaseMallItem) list.get(index)).getExchangeFlow();
		
		// The resource id and exchange flow are stored per url so they can be looked up later by
		// url alone.
		PreferenceSetting.saveResourceIdByUrl(mContext, url,resId);
		PreferenceSetting.saveFlowByUrl(mContext, url, exchange_flow);
		mHandler.postDelayed(runnable,1000);		
	}	
	
	private void openApp() {		
		// Launches the installed app by the package and main activity names saved in its mapApp
		// entry.
		String pkgName = DownloadAppConstant.mapApp.get(url).getPackageName();
		String mainName = DownloadAppConstant.mapApp.get(url).getAppMain();
		GLog.i(TAG, "pkgName = " +pkgName +"-->mainName = " + mainName);
		UtilityTools.startSpecialActivity(mContext, pkgName, mainName);
	}
	
	private void pauseDownload() {
		// Acts only when mapDownloadingRequest holds a live request for this url: it sends
		// DOWNLOAD_APK_PAUSE with the url to the service's static handler and stops polling.
		if (DownloadAppConstant.mapDownloadingRequest.containsKey(url)) {
			
			Message msgPause = DownloadService.mHandler
					.obtainMessage(GlobalData.DOWNLOAD_APK_PAUSE);
			msgPause.obj = url;
			DownloadService.mHandler.sendMessage(msgPause);

			mHandler.removeCallbacks(runnable);
		}

	}

	/**
	 * 根据地址，重新下载应用程序
	 * 
	 * @param context
	 */

	private void reDownload(Context context) {

		// Restarts DownloadService for this url from the byte count already stored in mapApp. The
		// contains check keeps the url in the downloading list only once.
		Intent intent = new Intent(AppDetail2Activity.this,
				DownloadService.class);
		if (!DownloadAppConstant.listDownloadingUrl.contains(url)) {
			DownloadAppConstant.listDownloadingUrl.add(url);
		}

		int curBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
		GLog.i(TAG, "reDownload curBytes = " + curBytes);
		intent.putExtra("curBytes", curBytes);
		intent.putExtra("appUrl", url);
		startService(intent);
	}
	
	/**
	 * 重新初始化数据
	 */

	private void reloadAppData() {
		// Rebuilds DownloadAppConstant from the database on a new thread; the caller does not wait
		// for it to finish.
		new Thread(new Runnable() {

			@Override
			public void run() {
				DownloadAppHandler appHandler = new DownloadAppHandler(mContext);
				appHandler.initDownloadAppConstant();
			}
		}).start();
	}

	private void resumeDownload() {
		// Without a live request, the download is restarted through the service from its stored
		// byte count; with one, the service's handler gets DOWNLOAD_APK_CONTINUE. Polling restarts
		// in both cases.
		if (!DownloadAppConstant.mapDownloadingRequest.containsKey(url)) {
			reDownload(mContext);
		} else {
			Message msgResume = DownloadService.mHandler
					.obtainMessage(GlobalData.DOWNLOAD_APK_CONTINUE);
			msgResume.obj = url;
			DownloadService.mHandler.sendMessage(msgResume);
		}
		mHandler.postDelayed(runnable, 1000);
	}
	
	private void showCustomDialog() {
		// The dialog is not cancelable, so it closes only through its two buttons; confirming
		// starts the download just as a direct click would.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set after show, once the dialog's window exists.
		window.setContentView(R.layout.activity_introduction);
		TextView text = (TextView) window.findViewById(R.id.intro_title);
		Button cancelButton = (Button) window.findViewById(R.id.intro_cancel);
		Button enterButton = (Button) window.findViewById(R.id.intro_enter);

		text.setText("您当前正在使用WIFI下载，将不会获得流量奖励。是否继续下载？");
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		enterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				progressText.setText("正在准备下载");
				myDownload(mContext);
			}
		});

	}

	Runnable runnable = new Runnable() {
		public void run() {
			// Reads the shared entry afresh on each tick, so a state change made through the
			// service or a click appears within about a second.
			totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
			downloadBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();

			int state = DownloadAppConstant.mapApp.get(url).getState();
			progress = (int) ((double) downloadBytes / totalBytes * 100.0);
		
			pb.setVisibility(View.VISIBLE);
			pb.setProgress(progress);

			// States 1 and 2 show the progress. A finished download (0) or an installed app (3)
			// shows its action as initView does, and polling stops.
			if (state == GlobalData.DOWNLOAD_PAUSE) {
				progressText.setText("点击继续(" + progress + "%)");
			} else if (state == GlobalData.DOWNLOAD_ING) {
				progressText.setText("点击暂停(" + progress + "%)");
			} else if (state == GlobalData.DOWNLOAD_ALREADY || state == GlobalData.DOWNLOAD_INSTALL) {
				progressText.setText(state == GlobalData.DOWNLOAD_ALREADY ? "安装" : "打开");
				pb.setVisibility(View.GONE);
				return;
			} else {
				progressText.setText("未判断到的状态");
			}

			// Reschedules itself every second until removeCallbacks is called or the download ends.
			mHandler.postDelayed(runnable, 1000);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back_button:
			finish();
			break;
		case R.id.app_detail_button:
			GLog.i(TAG, "app_detail_button is pressed!");
			// Refuses any action when neither mobile data nor Wi-Fi is reported up.
			if (!UtilityTools.getGprsStatus(mContext)
					&& !UtilityTools.getWifiStatus(mContext)) {
				Toast.makeText(mContext, "网络不通，请检查网络设置！", Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (!DownloadAppConstant.mapApp.containsKey(url)) {
				progressText.setText("正在准备下载");
				myDownload(mContext);
			} else {
				state = DownloadAppConstant.mapApp.get(url).getState();
				// Each label set here is the one for the state the click moves to: pausing shows
				// 点击继续 and resuming shows 点击暂停, each with the last computed progress.
				switch (state) {
				case GlobalData.DOWNLOAD_ALREADY:
					installApp();
					progressText.setText("安装");
					pb.setVisibility(View.GONE);
					break;
				case GlobalData.DOWNLOAD_ING:
					
					pb.setVisibility(View.VISIBLE);
					progressText.setText("点击继续(" + progress + "%)");
					pauseDownload();
					
					break;
				case GlobalData.DOWNLOAD_PAUSE:
					pb.setVisibility(View.VISIBLE);
					progressText.setText("点击暂停(" + progress + "%)");
					resumeDownload();
					break;
				case GlobalData.DOWNLOAD_INSTALL:
					openApp();
					pb.setVisibility(View.GONE);
					progressText.setText("打开");
					break;
				}
			}

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only one-time setup happens here; view binding and labels are done in onResume through
		// initView.
		setContentView(R.layout.activity_buy_flow);
		mContext = getApplicationContext();
		mIntent = getIntent();
		mHandler = new Handler();		
		dbHelper = DownloadAppHelper.getInstance(this);
		GLog.i(TAG, "onCreate");	
	}
	
	@Override
	protected void onDestroy() {
		GLog.i(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		GLog.i(TAG, "onPause");
		// Stops polling while the screen is hidden; onResume's initView restarts it for a running
		// download.
		mHandler.removeCallbacks(runnable);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		GLog.i(TAG, "onResume");
		// Restores the fields onCreate normally sets, since initView depends on them.
		if (mContext == null) {
			mContext = getApplicationContext();
		}
		if (mIntent == null) {
			mIntent = getIntent();
		}
		if (mHandler == null) {
			mHandler = new Handler();
		}
		if (dbHelper == null) {
			dbHelper = DownloadAppHelper.getInstance(this);
		}
		initView();
		super.onResume();
	}

}
