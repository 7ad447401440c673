/*
 * Parses the JSON "data" array of earnings records into one static list and reports the outcome to
 * EarnListActivity.mHandler. Each record's appIcon, appName, createTime and flow become an
 * EarnItem with a formatted date. The list is cleared at the start of each call. Readers fetch it
 * through getList after the handler receives SUCCESS.
 */
package com.bramerex.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.bramerex.activity.EarnListActivity;
import com.bramerex.utility.GLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnItem {

	private String appName;
	private String datetime;
	private int earnFlow;
	private Bitmap icon;
	private String iconUrl;

	private static String TAG = "EarnItem";
	/**
	 * Shared by every call; analyseJSON clears and refills it, and getList returns this same list
	 * object.
	 */
	private static List<EarnItem> earnList = new ArrayList<EarnItem>();

	public static void analyseJSON(Context context, String content) {

		// Clearing first means a failed parse leaves the list empty or partly filled, never
		// holding stale entries from a previous call.
		earnList.clear();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(content);
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常：" + e.getMessage());

			// Only an unparseable top-level document returns early, with a single FAIL message.
			EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler
					.obtainMessage(ErrorCode.FAIL, "数据解析异常"));
			return;
		}

		try {
			JSONArray jsonArray = jsonObject.getJSONArray("data");

			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				try {
					// A non-object element throws in this cast, and a missing key or a non-int
					// flow throws in the getters. Either one lands in the inner catch, which skips
					// only that record.
					JSONObject item = (JSONObject) jsonArray.opt(i);

					String appIcon = item.getString("appIcon");
					String appName = item.getString("appName");
					String createTime = item.getString("createTime");
					int flow = item.getInt("flow");
					EarnItem earnItem = new EarnItem();
					earnItem.setAppName(appName);
					// 时间转换成String
					Date dt = new Date(Long.valueOf(createTime));
					// createTime must hold epoch milliseconds as a decimal string, or Long.valueOf
					// throws into the inner catch. The date is formatted in the default time zone,
					// so "86400000" gives 1970-01-02 under UTC.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String sDateTime = sdf.format(dt);
					earnItem.setDateTime(sDateTime);
					earnItem.setEarnFlow(flow);
					// Only the URL is stored; the icon Bitmap stays null until a caller sets it.
					earnItem.setIconUrl(appIcon);
					earnList.add(earnItem);
				} catch (Exception e) {
					e.printStackTrace();
					GLog.i(TAG, "analyseJSON mark2解析异常！");
					// Posts a FAIL for each bad record, so one response can produce several FAIL
					// messages.
					EarnListActivity.mHandler
							.sendMessage(EarnListActivity.mHandler
									.obtainMessage(ErrorCode.FAIL,
											"数据解析异常"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常：" + e.getMessage());
			EarnListActivity.mHandler.sendMessage(EarnListActivity.mHandler
					.obtainMessage(ErrorCode.FAIL, "数据解析异常"));
		}

		GLog.i(TAG, "earnList size = " + earnList.size());

		// Reached after either catch except the early return, so the handler may receive FAIL
		// messages followed by SUCCESS.
		EarnListActivity.mHandler
				.sendMessage(EarnListActivity.mHandler.obtainMessage(
						ErrorCode.SUCCESS, "获取数据完毕"));
	}

	public static List<EarnItem> getList() {
		return earnList;
	}

	public String getAppName() {
		return appName;
	}

	public String getDateTime() {
		return datetime;
	}

	public int getEarnFlow() {
		return earnFlow;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDateTime(String datetime) {
		this.datetime = datetime;
	}

	public void setEarnFlow(int earnFlow) {
		this.earnFlow = earnFlow;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
