/*
 * Describes one app download: its icon, its name, package and main entry, its URL, byte counts, a
 * state code and an id. The no-argument constructor leaves every field null or 0 for setters to
 * fill. The full constructor sets all ten fields in one call.
 */
package com.bramerex.data;

import android.graphics.Bitmap;

public class DownloadApp {

	private Bitmap appIcon;
	private String appIconUrl;
	private String appName;
	private String appUrl;
	private String packageName;
	private String appMain;

	/**
	 * Stored as int, so byte counts are limited to Integer.MAX_VALUE.
	 */
	private int totalBytes;
	private int curBytes;

	private int state;

	private int _id;

	public DownloadApp() {
	}

	/**
	 * The parameter order is id, icon, icon URL, name, package, main, URL, total, current, state,
	 * which is not the order the fields are declared in. Check the argument order when calling.
	 * The id is stored in _id and read back through get_id.
	 */
	public DownloadApp(int id,Bitmap appIcon, String appIconUrl, String appName,
			String packageName, String appMain, String appUrl, int totalBytes,
			int curBytes, int state) {
		_id=id;
		this.appIcon = appIcon;
		this.appIconUrl = appIconUrl;
		this.appName = appName;
		this.packageName = packageName;
		this.appMain = appMain;
		this.appUrl = appUrl;
		this.totalBytes = totalBytes;
		this.curBytes = curBytes;
		this.state = state;
	}

	public Bitmap getAppIcon() {
		return appIcon;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public String getAppMain() {
		return appMain;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public int getCurBytes() {
		return curBytes;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getState() {
		return state;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	public int get_id() {
		return _id;
	}

	public void setAppIcon(Bitmap appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public void setAppMain(String appMain) {
		this.appMain = appMain;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setCurBytes(int curBytes) {
		this.curBytes = curBytes;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
