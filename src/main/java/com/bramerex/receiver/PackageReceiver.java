/*
 * Keeps the downloaded-app records in step with package installs and removals. On a full uninstall
 * it looks up the app's URL by uid in the DownloadAppHandler table, deletes the row and drops the
 * URL from the shared DownloadAppConstant collections. On install it finds the row by package name
 * and, if mapApp also holds the app, stores the new uid and marks it installed in both the
 * database and memory.
 */
package com.bramerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.bramerex.GlobalData;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.utility.GLog;

/**
 * <p>
 * Description：监听系统应用安装和删除
 * </p>
 */
public class PackageReceiver extends BroadcastReceiver {

	private static final String TAG = "PackageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action == null || action.trim().length() == 0) {
			return;
		}
		// An update removes the old version (flagged as replacing) before it adds the new one: its record stays.
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			{
				/**
				 * 应用卸载
				 * */
				GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED begin!");
				// -123 stands for a missing uid, and the uid >= 0 check below skips such
				// broadcasts.
				int uid = intent.getIntExtra(Intent.EXTRA_UID, -123);
				GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED uid:" + uid);
				if (uid >= 0) {
					DownloadAppHandler appHandler = new DownloadAppHandler(
							context);
					// Only a row whose uid column matches is found. A null URL means there is no
					// such row, and nothing is touched.
					String appUrl = appHandler.getAppUrl("uid=" + uid);
					if (appUrl != null) {
						// 删除数据库信息
						appHandler.removeApp("uid="+uid);
						// 删除正在下载信息
						if (DownloadAppConstant.listDownloadingUrl
								.contains(appUrl)) {
							DownloadAppConstant.listDownloadingUrl
									.remove(appUrl);
						}
						// 删除内存下载信息
						if (DownloadAppConstant.mapApp.containsKey(appUrl)) {
							DownloadAppConstant.mapApp.remove(appUrl);
						}
					}
					GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED end");

				}
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			/**
			 * 应用安装
			 */
			GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED begin!");
			int uid = intent.getIntExtra(Intent.EXTRA_UID, -123);
			// String.valueOf below turns a null package name into the text "null" before it is
			// quoted.
			String packageName = context.getPackageManager().getNameForUid(uid);
			GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED uid:" + uid
					+ ",pkgname:" + packageName);
			if (uid >= 0) {
				DownloadAppHandler appHandler = new DownloadAppHandler(context);
				// sqlEscapeString quotes the name so it can sit inside the raw where clause, e.g.
				// packageName='com.x.y'.
				String appUrl = appHandler.getAppUrl("packageName="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " ");
				if (appUrl != null) {
					// Only apps also present in memory are updated. A row without a mapApp entry
					// keeps its database state.
					if (DownloadAppConstant.mapApp.containsKey(appUrl)) {
						// Saving the uid lets a later removal of this package find the row by uid.
						appHandler.updateApp("uid=" + uid + ", state="
								+ GlobalData.DOWNLOAD_INSTALL,
								"appUrl=" + DatabaseUtils.sqlEscapeString(appUrl) + " ");
						DownloadAppConstant.mapApp.get(
								appUrl).setState(GlobalData.DOWNLOAD_INSTALL);
					}
				}
				GLog.i(TAG, "onReceive ACTION_PACKAGE_REMOVED end");
			}
		}
	}
}
