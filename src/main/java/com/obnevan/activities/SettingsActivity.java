/*
 * Settings screen: two toggles that persist to Prefs on every change, a version label, a new-APK
 * badge, and update checking. onCreate queues a signed update query on the shared VolleyManager
 * queue, handing the activity to SettingsUpdateResponseListener, SettingsUpdateErrorListener and
 * UpdateCheckListener. showUpdateDialog wires its three buttons to SettingsDialogClickListener.
 * downloadUpdate streams the APK at downloadUrl into the image-cache folder while reporting
 * progress in notification 321. It opens the package installer only when the archive's package
 * name and signatures match this app's; otherwise it deletes the file. It blocks on network I/O
 * and posts its toasts through runOnUiThread.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.ImageFileCache;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	
	private ToggleButton vibrateToggle;
	private ToggleButton pushToggle;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private Notification notification;
	ImageView newApkBadge;
	Dialog updateDialog;
	
	/**
	 * Empty means no link; downloadUpdate then only shows a toast instead of downloading.
	 */
	String downloadUrl = "";
	boolean hasNewApk = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		TextView versionText = (TextView) findViewById(R.id.version_code);
		// The label reads "v2.1-" + versionCode + "-" + channel id; for example, versionCode 7 and
		// channel "abc" give "v2.1-7-abc".
		String apkVersion = LLYZApplication.versionCode + "-" + DeviceInfo.getInstance().getChannelId();

		versionText.setText("v2.1-" + apkVersion);
		
		newApkBadge = (ImageView) findViewById(R.id.setting_hasnewapk);
		
		vibrateToggle = (ToggleButton) findViewById(R.id.setting_toggle_vibrate);
		// The toggle is checked before the listener is attached, so restoring the stored state
		// does not fire onCheckedChanged and rewrite Prefs.
		vibrateToggle.setChecked(Prefs.isVibrateEnabled(SettingsActivity.this));
		vibrateToggle.setOnCheckedChangeListener(this);
		
		pushToggle = (ToggleButton) findViewById(R.id.setting_toggle_push);
		pushToggle.setChecked(Prefs.isPushEnabled(SettingsActivity.this));
		pushToggle.setOnCheckedChangeListener(this);
		
		hasNewApk = Prefs.hasNewApk(SettingsActivity.this);
		// The stored download link is read only when Prefs reports a new APK; otherwise
		// downloadUrl stays empty.
		if (hasNewApk) {
			newApkBadge.setVisibility(ImageView.VISIBLE);
			downloadUrl = Prefs.getApkDownloadUrl(SettingsActivity.this);
		}
		ViewGroup checkUpdate = (ViewGroup) findViewById(R.id.setting_checknewapk);
		checkUpdate.setOnClickListener(new UpdateCheckListener(SettingsActivity.this));
		
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
		// The signed text joins phone number, channel id, timestamp and key with "||", and the
		// same timeStamp is sent in the query.
		String requestUrl = "http://app.vendor.example/flow-api-safe/api/update" 
				+ "?&phoneNumber=" + UserInfo.getInstance().getUserPhoneNumber()
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()
				+ "&timeStamp=" + timeStamp
				+ "&sig=" + Md5Utils.digest(UserInfo.getInstance().getUserPhoneNumber() + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");
		
		Response.Listener<JSONObject> responseListener = new SettingsUpdateResponseListener(SettingsActivity.this);
		Response.ErrorListener errorListener = new SettingsUpdateErrorListener(SettingsActivity.this);
		JsonObjectRequest request = new JsonObjectRequest(requestUrl, null, 
				responseListener, errorListener);
		// Uses the shared request queue from VolleyManager rather than a new one.
		VolleyManager.getRequestQueue(SettingsActivity.this).add(request);
	}
	
	
	final void showUpdateDialog() {
		View.OnClickListener clickListener = new SettingsDialogClickListener(SettingsActivity.this);
		// A new Dialog is built on each call; the field keeps the latest one so onDestroy can
		// dismiss it.
		updateDialog = new Dialog(SettingsActivity.this, R.style.dialog);
		updateDialog.setContentView(R.layout.update_dialog);
		((Button) updateDialog.findViewById(R.id.dialog_btn_cancel)).setOnClickListener(clickListener);
		((Button) updateDialog.findViewById(R.id.dialog_btn_sure)).setOnClickListener(clickListener);
		((ImageView) updateDialog.findViewById(R.id.dialog_close)).setOnClickListener(clickListener);;
		updateDialog.show();
	}
	
	
	final void downloadUpdate() {
		if (downloadUrl.equals("")) {
			runOnUiThread(new SettingsToastTask(SettingsActivity.this, "抱歉！获取下载链接失败！"));
		} else {
			notificationBuilder = new NotificationCompat.Builder(SettingsActivity.this);
			notificationBuilder = notificationBuilder.setSmallIcon(R.drawable.ic_launcher)
					.setContentText("正在下载……").setContentTitle("流量云更新")
					.setProgress(100, 0, false).setSmallIcon(R.drawable.logo);
			notification = notificationBuilder.build();
			// FLAG_NO_CLEAR stops the user from swiping the notification away while the download
			// runs.
			notification.flags = Notification.FLAG_NO_CLEAR;
			// Every progress update reuses id 321, so each notify replaces the same entry and
			// cancel(321) removes it.
			notificationManager.notify(321, notification);
			HttpURLConnection connection = null;
			float download = 0, total = 0;
			// Counts progress steps from 1 to 20, each step being one twentieth of the total size.
			int progressPercent = 1;
			try {
				connection = (HttpURLConnection)new URL(downloadUrl).openConnection();
				File localFolder = new File(ImageFileCache.cacheDir);
				if (!localFolder.exists()) {
					localFolder.mkdirs();
				}
				String fileName = ImageFileCache.getFileName(downloadUrl);
				File localFile = new File(localFolder, fileName);
				InputStream remoteFileInput = connection.getInputStream();
				// The size is in bytes and is turned into megabytes for the label; for example,
				// 5,242,880 bytes shows as "5.00M".
				total = connection.getContentLength();
				String totalText = String.format("%.2f", total / 1024 / 1024);
				notificationBuilder.setContentText(totalText + "M");
				notificationManager.notify(321, notification);
				FileOutputStream fileOutput = new FileOutputStream(localFile);
				byte[] buffer = new byte[1024];
				int count = 0;
				while (true) {
					count = remoteFileInput.read(buffer);
					// read returns -1 at end of stream, and any non-positive count ends the loop.
					if (count <= 0)
						break;
					fileOutput.write(buffer, 0, count);
					download += count;
					// refresh the progress at most 20 times
					if (progressPercent <= 20 && download > (total / 20 * progressPercent)) {
						// Example: with total 1,000,000, the thresholds fall every 50,000 bytes;
						// once download passes 50,000, step 1 shows 5% and step 2 waits for
						// 100,000.
						notificationBuilder.setProgress(100, (int) (download / total * 100), false);
						notification = notificationBuilder.build();
						notification.flags = Notification.FLAG_NO_CLEAR;
						notificationManager.notify(321, notification);
						progressPercent ++;
					}
				}

				notificationBuilder.setContentText("下载完成！");
				// A zero maximum removes the progress bar, leaving only the completion text.
				notificationBuilder.setProgress(0, 0, false);
				notificationManager.notify(321, notificationBuilder.build());
				fileOutput.close();
				remoteFileInput.close();
				// Only a file that exists and is non-empty goes on to the signature check;
				// otherwise nothing is opened.
				if (localFile.exists() && localFile.length() > 0) {
					if (isSignedLikeInstalledApp(localFile)) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// This MIME type makes ACTION_VIEW open the system package installer for
						// the file.
						intent.setDataAndType(Uri.fromFile(new File(localFile.getAbsolutePath())),
								"application/vnd.android.package-archive");
						startActivity(intent);
					} else {
						localFile.delete();
					}
				}
				// The notification is removed whether the installer was started or the file was
				// deleted.
				notificationManager.cancel(321);
			} catch (Exception e) {
				// Any failure during connect, read or write shows a retry toast and removes the
				// notification.
				e.printStackTrace();
				runOnUiThread(new SettingsToastTask(getApplicationContext(), "下载更新失败，请重试"));
				notificationManager.cancel(321);
			}
		}
	}
	
	
	/**
	 * Returns true only when the archive parses, has at least one signature, the installed package
	 * has signatures, the package names are equal, and the two signature arrays are equal element
	 * by element in order. If this app's own package cannot be found, it returns false.
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null
					|| archiveInfo.signatures.length == 0 || installedInfo.signatures == null)
				return false;
			return getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) 
			finish();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the update dialog if it is still showing, so it does not outlive the activity.
		if (updateDialog != null && updateDialog.isShowing())
			updateDialog.dismiss();
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle writes its new state straight to Prefs; any other id is ignored.
		switch (buttonView.getId()) {
		case R.id.setting_toggle_vibrate:
			Prefs.setVibrateEnabled(SettingsActivity.this, isChecked);
			break;
		case R.id.setting_toggle_push:
			Prefs.setPushEnabled(SettingsActivity.this, isChecked);
			break;
		default:
			break;
		}
	}
	
	
}
