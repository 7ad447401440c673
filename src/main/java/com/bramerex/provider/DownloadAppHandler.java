/*
 * Reads and writes the appdownload table through the shared DownloadAppHelper database. SQL is
 * built by appending caller-supplied where and order-by fragments to fixed statements. Each row
 * becomes a DownloadApp whose icon is loaded from appIconUrl as the row is read.
 * initDownloadAppConstant rebuilds the static collections in DownloadAppConstant from the table,
 * sorting rows by state. The insert, delete and update methods change the rows those collections
 * are rebuilt from.
 */
package com.bramerex.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bramerex.GlobalData;
import com.bramerex.data.DownloadApp;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.utility.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadAppHandler {
	/**
	 * Shared singleton from DownloadAppHelper.getInstance, so every handler uses the same
	 * database.
	 */
	private DownloadAppHelper helper = null;
	public DownloadAppHandler(Context context){
		helper = DownloadAppHelper.getInstance(context);
	}

	/**
	 * Returns an untyped list of DownloadApp, empty when there are no rows. For example, where
	 * "state=1" and orderby "_id desc" give "select * from appdownload  where state=1 order by _id
	 * desc". The where fragment is trimmed; orderby is appended as given.
	 */
	public List getAppList(String where, String orderby) {
		List appList = new ArrayList();
		SQLiteDatabase db;
		String sql;
		if (helper != null) {
			db = helper.getReadableDatabase();
			sql = "select * from appdownload ";
			if (where != null && where.length() > 0) {
				sql = sql + " where " + where.trim();
			}

			if (orderby != null && orderby.length() > 0) {
				sql = sql + " order by " + orderby;
			}

			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int _id = cursor.getInt(cursor.getColumnIndex("_id"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
					String appMain = cursor.getString(cursor.getColumnIndex("appMain"));
					String appUrl = cursor.getString(cursor.getColumnIndex("appUrl"));
					int totalBytes = cursor.getInt(cursor.getColumnIndex("totalBytes"));
					int curBytes = cursor.getInt(cursor.getColumnIndex("curBytes"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					
					// The icon is loaded once per row during the loop, so the time this method
					// takes grows with the row count.
					Bitmap appIcon = HttpUtils.returnBitMap(appIconUrl);
					
					appList.add(new DownloadApp(_id, appIcon, appIconUrl, appName, packageName, appMain, appUrl, totalBytes, curBytes, state));
				}
				cursor.close();
			}
		}

		return appList;
	}

	/**
	 * Returns null when the where fragment is blank, because no query runs. Returns "" when the
	 * query runs but matches nothing. Otherwise returns appUrl from the first matching row.
	 */
	public String getAppUrl(String where) {
		String appUrl = null;
		SQLiteDatabase db;
		String sql;
		if (helper != null) {
			db = helper.getReadableDatabase();
			if (where != null && where.trim().length() != 0) {
				sql = "select appUrl"
						+ " from appdownload where " + where.trim();
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					appUrl = "";
					if (cursor.moveToFirst()) {
						appUrl = cursor.getString(0);
					}
					cursor.close();
				}
			}
		}

		return appUrl;
	}

	/**
	 * A blank where counts every row; the count stays 0 if no cursor is returned.
	 */
	public long getCount(String where) {
		long lCount = 0;
		SQLiteDatabase db;
		String sql;
		if (helper != null) {
			db = helper.getReadableDatabase();
			if (where == null || where.trim().length() == 0) {
				sql = "select count(*) from appdownload";
			} else {
				sql = "select count(*) from appdownload where "
						+ where.trim();
			}

			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					lCount = cursor.getLong(0);
				}

				cursor.close();
			}
		}

		return lCount;
	}

	/**
	 * Returns totalBytes of the first matching row, or 0 when nothing matches or where is blank.
	 */
	public int getFileTotalSize(String where) {
		int fileTotalSize = 0;
		SQLiteDatabase db;
		String sql;
		if (helper != null) {
			db = helper.getReadableDatabase();
			if (where != null && where.trim().length() != 0) {
				sql = "select totalBytes"
						+ " from appdownload where " + where.trim();
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {

						fileTotalSize = cursor.getInt(0);
					}

					cursor.close();
				}
			}
		}

		return fileTotalSize;
	}

	/**
	 * True when at least one row matches; a blank where returns false without querying.
	 */
	public boolean hasRecord(String where) {
		boolean hasItem = false;
		SQLiteDatabase db;
		String sql;
		if (helper != null) {
			db = helper.getReadableDatabase();
			if (where != null && where.trim().length() != 0) {
				sql = "select * from appdownload where " + where.trim();
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						hasItem = true;
					}
					cursor.close();
				}
			}
		}

		return hasItem;
	}

	/**
	 * All six collections are cleared first, so repeated calls do not keep entries for deleted
	 * rows.
	 */
	public void initDownloadAppConstant(){
		DownloadAppConstant.listDownloadingUrl.clear();
		DownloadAppConstant.mapDownloadingApp.clear();
		DownloadAppConstant.mapDownloadedApp.clear();
		DownloadAppConstant.mapInstalledApp.clear();
		DownloadAppConstant.mapDownloadingRequest.clear();
		DownloadAppConstant.mapApp.clear();
		if (helper != null) {
			SQLiteDatabase db = helper.getReadableDatabase();
			String sql = "select * from appdownload ";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int _id = cursor.getInt(cursor.getColumnIndex("_id"));
					String appIconUrl = cursor.getString(cursor.getColumnIndex("appIconUrl"));
					String appName = cursor.getString(cursor.getColumnIndex("appName"));
					String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
					String appMain = cursor.getString(cursor.getColumnIndex("appMain"));
					String appUrl = cursor.getString(cursor.getColumnIndex("appUrl"));
					int totalBytes = cursor.getInt(cursor.getColumnIndex("totalBytes"));
					int curBytes = cursor.getInt(cursor.getColumnIndex("curBytes"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					
					Bitmap appIcon = HttpUtils.returnBitMap(appIconUrl);
					
					DownloadApp downloadApp = new DownloadApp(_id, appIcon, appIconUrl, appName, packageName, appMain, appUrl, totalBytes, curBytes, state);
					
					// Rows with any other state go only into mapApp. Rows sharing an appUrl
					// overwrite each other in the maps, but each one is still added to
					// listDownloadingUrl.
					switch(state){
					case GlobalData.DOWNLOAD_ALREADY:
						DownloadAppConstant.mapDownloadedApp.put(appUrl, downloadApp);
						break;
					case GlobalData.DOWNLOAD_ING:
					case GlobalData.DOWNLOAD_PAUSE:
						DownloadAppConstant.listDownloadingUrl.add(appUrl);
						DownloadAppConstant.mapDownloadingApp.put(appUrl, downloadApp);
						break;
					case GlobalData.DOWNLOAD_INSTALL:
						DownloadAppConstant.mapInstalledApp.put(appUrl, downloadApp);
						break;
					}
					DownloadAppConstant.mapApp.put(appUrl, downloadApp);
				}
				cursor.close();
			}
		}
	}
	
	/**
	 * _id is left out, so AUTOINCREMENT assigns it. Returns the new row id, -1 if SQLite rejects
	 * the insert, or 0 when there is no helper.
	 */
	public long insertApp(DownloadApp item) {
		SQLiteDatabase db;
		long id = 0;
		if (helper != null) {
			db = helper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("appIconUrl", item.getAppIconUrl());
			cv.put("appName", item.getAppName());
			cv.put("packageName", item.getPackageName());
			cv.put("appMain", item.getAppMain());
			cv.put("appUrl", item.getAppUrl());
			cv.put("totalBytes", item.getTotalBytes());
			cv.put("curBytes", item.getCurBytes());
			cv.put("state", item.getState());
			
			id = db.insert("appdownload", null, cv);
		}

		return id;
	}

	/**
	 * A null or empty where does nothing, so this method never deletes the whole table.
	 */
	public void removeApp(String where) {
		SQLiteDatabase db;
		if (helper != null) {
			db = helper.getWritableDatabase();
			String sql;
			if (!TextUtils.isEmpty(where)) {
				sql = "delete from appdownload where " + where.trim();
				db.execSQL(sql);
			}
		}
	}

	/**
	 * Negative values mean "leave unchanged", and totalBytes is also skipped at 0. For example,
	 * totalBytes 0, curBytes 500 and state -1 give "curBytes=500, ", trimmed to "curBytes=500". If
	 * no column qualifies, no update runs. The where fragment is used as given.
	 */
	public void updateApp(DownloadApp item, String where) {
		SQLiteDatabase db;
		if (helper != null) {
			String setStr = "";
			if (item.getTotalBytes() > 0) {
				setStr = setStr + "totalBytes=" + item.getTotalBytes() + ", ";
			}
			if (item.getCurBytes() >= 0) {
				setStr = setStr + "curBytes=" + item.getCurBytes() + ", ";
			}

			if (item.getState() >= 0) {
				setStr = setStr + "state=" + item.getState();
			}

			if (setStr.trim().length() != 0) {
				// The separator after the last column is dropped only when state was not appended.
				if (setStr.trim().length() > 0
						&& setStr.trim().endsWith(",")) {
					setStr = setStr.trim();
					setStr = setStr.substring(0, setStr.length() - 1);
				}
			
				db = helper.getWritableDatabase();
				db.execSQL("update appdownload set " + setStr + " where "
						+ where);
			}
		}
	}
	
	/**
	 * Both the SET and WHERE fragments come straight from the caller, unchecked.
	 */
	public void updateApp(String setString, String where) {
		SQLiteDatabase db;
		if (helper != null) {
			db = helper.getWritableDatabase();
			db.execSQL("update appdownload set " + setString + " where "
					+ where);
		}
	}
}
