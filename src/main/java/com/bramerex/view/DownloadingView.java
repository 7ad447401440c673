/*
 * Shows one app download as a list row with icon, name, progress bar, byte and percent text, and
 * pause/resume and cancel buttons. All state is shared through the static DownloadAppConstant
 * collections keyed by the download url. mapApp holds the app entry with its state and byte
 * counts, mapDownloadingRequest holds active request objects, and listDownloadingUrl lists queued
 * urls. While the state is DOWNLOAD_ING, a Handler reruns a runnable each second that rereads the
 * entry and redraws. Pausing, cancelling or the entry leaving mapApp ends that loop.
 */
package com.bramerex.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.activity.DownloadManagerActivity;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.service.DownloadService;
import com.bramerex.utility.GLog;

public class DownloadingView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private ImageView appIcon;
	private TextView btnPauseOrResume, btnCancel;
	private TextView appName;
	private String name;
	private TextView pbByteText, pbPercentText;
	private ProgressBar pb;
	private Handler handler;
	String TAG = "DownloadingView";
	/**
	 * Copied from the mapApp entry just before each computeBytes call; progress holds the last
	 * rounded percentage.
	 */
	private int totalBytes = 0, curBytes = 0;
	private int progress = 0;
	private String totalByteString = "", curByteString = "";

	String url;
	private int index;

	/**
	 * Precondition: mapApp must already hold an entry for url, because initView reads it at once
	 * and a missing entry would throw.
	 */
	public DownloadingView(Context context, String url, int index) {
		super(context);
		this.mContext = context;
		this.url = url;
		this.index = index;
		handler = new Handler();
		initView();
	}

	private void cancelDownload() {
		// Stopping comes first, while the request is still in mapDownloadingRequest, so it can be
		// found and stopped. Once mapApp loses the entry, the refresh runnable finds nothing and
		// stops reposting.
		stopDownloading();
		if (DownloadAppConstant.listDownloadingUrl.contains(url))
			DownloadAppConstant.listDownloadingUrl.remove(url);
		if (DownloadAppConstant.mapDownloadingRequest.containsKey(url))
			DownloadAppConstant.mapDownloadingRequest.remove(url);

		if (DownloadAppConstant.mapApp.containsKey(url))
			DownloadAppConstant.mapApp.remove(url);

		// DOWNLOADMANAGER_REMOVE_VIEW carries this row's index to the activity.
		DownloadManagerActivity.mHandler.sendMessage(DownloadManagerActivity.mHandler.obtainMessage(GlobalData.DOWNLOADMANAGER_REMOVE_VIEW, index));
		// quotes in the url are doubled so they stay inside the SQL literal
		new DownloadAppHandler(mContext).removeApp("appUrl='" + String.valueOf(url).replace("'", "''") + "' ");
	}

	private void computeBytes() {
		// Example: curBytes 1572864 of totalBytes 3145728 gives 0.5 * 100, which shows "50%". With
		// both at 0, 0/0 is NaN, and Math.round turns that into 0.
		progress = (int) Math.round(curBytes * 1.0d / totalBytes * 100);
		pb.setProgress(progress);
		pbPercentText.setText(progress + "%");
		// The test is strictly greater, so exactly 1048576 bytes is shown as "1024.0KB", not
		// "1.0MB".
		if (curBytes > 1024 * 1024) {

			// Rounding to two decimals: 1572864 / 1048576 = 1.5, times 100 rounds to 150, divided
			// by 100 gives 1.5, shown as "1.5MB"; 512000 bytes gives "500.0KB".
			double d = Math.round(curBytes / 1048576d * 100) / 100d;
			curByteString = d + "MB";
		} else {
			double d = Math.round(curBytes / 1024d * 100) / 100d;
			curByteString = d + "KB";
		}
		if (totalBytes > 1024 * 1024) {
			double d = Math.round(totalBytes / 1048576d * 100) / 100d;
			totalByteString = d + "MB";
		} else {
			double d = Math.round(totalBytes / 1024d * 100) / 100d;
			totalByteString = d + "KB";
		}
		pbByteText.setText(curByteString + "/" + totalByteString);
	}

	private void initView() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_qiandao, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(view);
		appIcon = (ImageView) view.findViewById(R.id.download_app_icon);
		btnPauseOrResume = (TextView) view.findViewById(R.id.downloading_pause_or_resume);
		btnCancel = (TextView) view.findViewById(R.id.downloading_cancel);
		appName = (TextView) view.findViewById(R.id.download_app_name);
		pbByteText = (TextView) view.findViewById(R.id.app_download_view_speed_status);
		pbPercentText = (TextView) view.findViewById(R.id.app_download_view_speed_txt);
		pb = (ProgressBar) view.findViewById(R.id.downloading_pb);

		name = DownloadAppConstant.mapApp.get(url).getAppName();

		appIcon.setImageBitmap(DownloadAppConstant.mapApp.get(url).getAppIcon());
		appName.setText(name);
		btnPauseOrResume.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// If the entry is already downloading, this also starts the one-second refresh loop.
		setPauseOrResumeState(DownloadAppConstant.mapApp.get(url).getState());
	}

	private void pauseOrResumeDownload() {
		// Only DOWNLOAD_ING and DOWNLOAD_PAUSE toggle anything; for any other state the click just
		// redraws the byte and percent text.
		int state = DownloadAppConstant.mapApp.get(url).getState();
		if (state == GlobalData.DOWNLOAD_ING) {
			stopDownloading();
		} else if (state == GlobalData.DOWNLOAD_PAUSE) {
			resumeDownloading();
		}
		curBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
		totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
		computeBytes();
	}

	/**
	 * Target of the refresh runnable. While downloading, each call schedules the next one, so the
	 * view keeps polling mapApp once a second until the state turns to pause.
	 */
	final void refreshViews(int state) {
		switch (state) {
		case GlobalData.DOWNLOAD_ING:
			btnPauseOrResume.setText("暂停");
			Drawable pauseDrawable = mContext.getResources().getDrawable(R.drawable.guid_img2);
			pauseDrawable.setBounds(0, 0, pauseDrawable.getMinimumWidth(), pauseDrawable.getMinimumHeight());
			btnPauseOrResume.setCompoundDrawables(null, pauseDrawable, null, null);
			if (handler == null)
				handler = new Handler();
			// Clearing pending callbacks before posting keeps at most one tick queued, however
			// often this runs.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			break;
		case GlobalData.DOWNLOAD_PAUSE:
			btnPauseOrResume.setText("继续");
			Drawable resumeDrawable = mContext.getResources().getDrawable(R.drawable.guid_img3);
			resumeDrawable.setBounds(0, 0, resumeDrawable.getMinimumWidth(), resumeDrawable.getMinimumHeight());
			btnPauseOrResume.setCompoundDrawables(null, resumeDrawable, null, null);

			if (handler != null)
				handler.removeCallbacks(runnable);
			break;

		}
		curBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
		totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
		computeBytes();
	}

	private void resumeDownloading() {
		if (DownloadAppConstant.mapDownloadingRequest.containsKey(url)) {
			// An existing request object is restarted in place and its state set here. Otherwise
			// DownloadService is started with the url and the bytes already received, and this
			// method leaves the state unchanged.
			DownloadAppConstant.mapDownloadingRequest.get(url).start();
			DownloadAppConstant.mapApp.get(url).setState(GlobalData.DOWNLOAD_ING);
		} else {
			Intent intent = new Intent(mContext, DownloadService.class);
			if (!DownloadAppConstant.listDownloadingUrl.contains(url))
				DownloadAppConstant.listDownloadingUrl.add(url);

			intent.putExtra("curBytes", DownloadAppConstant.mapApp.get(url).getCurBytes());
			intent.putExtra("appUrl", url);
			mContext.startService(intent);
		}
		// The button switches to its pause look right away, and polling restarts so later ticks
		// show progress.
		btnPauseOrResume.setText("暂停");
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.guid_img2);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnPauseOrResume.setCompoundDrawables(null, drawable, null, null);
		if (handler == null)
			handler = new Handler();
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Sets the button's label, icon and polling from a state, then redraws the byte text; called
	 * once from initView.
	 */
	private void setPauseOrResumeState(int state) {
		switch (state) {
		case GlobalData.DOWNLOAD_ING:
			btnPauseOrResume.setText("暂停");
			Drawable pauseDrawable = mContext.getResources().getDrawable(R.drawable.guid_img2);
			pauseDrawable.setBounds(0, 0, pauseDrawable.getMinimumWidth(), pauseDrawable.getMinimumHeight());
			btnPauseOrResume.setCompoundDrawables(null, pauseDrawable, null, null);
			if (handler == null)
				handler = new Handler();
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			break;
		case GlobalData.DOWNLOAD_PAUSE:
			btnPauseOrResume.setText("继续");
			Drawable resumeDrawable = mContext.getResources().getDrawable(R.drawable.guid_img3);
			resumeDrawable.setBounds(0, 0, resumeDrawable.getMinimumWidth(), resumeDrawable.getMinimumHeight());
			btnPauseOrResume.setCompoundDrawables(null, resumeDrawable, null, null);

			if (handler != null)
				handler.removeCallbacks(runnable);
			break;

		}
		curBytes = DownloadAppConstant.mapApp.get(url).getCurBytes();
		totalBytes = DownloadAppConstant.mapApp.get(url).getTotalBytes();
		computeBytes();
	}

	/**
	 * Lets the owner cancel the pending refresh tick, for example when the row is discarded.
	 */
	public void stopHandler() {
		if (handler != null)
			handler.removeCallbacks(runnable);
	}

	/**
	 * Shared by every posting site, so removeCallbacks(runnable) cancels whichever tick is
	 * pending.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Once cancelDownload has removed the entry, this skips refreshViews and posts nothing
			// more, ending the loop.
			if (DownloadAppConstant.mapApp.containsKey(url)) {
				int state = DownloadAppConstant.mapApp.get(url).getState();
				GLog.i(TAG, "Handler runnable is running......");
				refreshViews(state);
			}
		}
	};

	/**
	 * 停止下载
	 */
	private void stopDownloading() {
		// The service handler is null when the service is not running. DOWNLOAD_APK_PAUSE tells
		// it to stop this url.
		if (DownloadService.mHandler != null) {
			Message msg = DownloadService.mHandler.obtainMessage(GlobalData.DOWNLOAD_APK_PAUSE, url);
			DownloadService.mHandler.sendMessage(msg);
		}
		// The state is set to DOWNLOAD_PAUSE here only when a request object exists; otherwise
		// only the service message is sent, and the label changes regardless.
		if (DownloadAppConstant.mapDownloadingRequest.containsKey(url)) {
			DownloadAppConstant.mapDownloadingRequest.get(url).stop();
			DownloadAppConstant.mapApp.get(url).setState(GlobalData.DOWNLOAD_PAUSE);
		}
		btnPauseOrResume.setText("继续");
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.guid_img3);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btnPauseOrResume.setCompoundDrawables(null, drawable, null, null);
		if (handler != null)
			handler.removeCallbacks(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloading_pause_or_resume:
			/**
			 * 暂停或者继续下载
			 */
			pauseOrResumeDownload();
			break;

		case R.id.downloading_cancel:
			/**
			 * 取消下载
			 */
			cancelDownload();
			break;
		}
	}
}
