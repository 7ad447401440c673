/*
 * Typed getters and setters over one private SharedPreferences file, each setter committing its
 * own edit synchronously. Sign-in dates and share flags are keyed by the stored phone number, so
 * they follow whichever user setPhoneNumber last recorded; module switches are not per user.
 */
package com.obnevan.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Prefs {
	private static final String FILE = "flowcloud";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getPhoneNumber(Context context) {
		return prefs(context).getString("phoneNumber", "");
	}

	public static void setPhoneNumber(Context context, String phoneNumber) {
		prefs(context).edit().putString("phoneNumber", phoneNumber).commit();
	}

	public static String getPassword(Context context) {
		return prefs(context).getString("password", "");
	}

	public static void setPassword(Context context, String password) {
		prefs(context).edit().putString("password", password).commit();
	}

	public static boolean isLogined(Context context) {
		return prefs(context).getBoolean("logined", false);
	}

	public static void setLogined(Context context, boolean logined) {
		prefs(context).edit().putBoolean("logined", logined).commit();
	}

	/** 最近一次登录成功的返回数据，网络不通时使用 */
	public static String getLoginJson(Context context) {
		return prefs(context).getString("loginJson", "");
	}

	public static void setLoginJson(Context context, String loginJson) {
		prefs(context).edit().putString("loginJson", loginJson).commit();
	}

	/** 可用流量(M) */
	public static void setSaved(Context context, int saved) {
		prefs(context).edit().putInt("saved", saved).commit();
	}

	public static boolean isFirstStart(Context context) {
		// Defaults to true, so a fresh install reads as a first start until setFirstStart(false)
		// is committed.
		return prefs(context).getBoolean("firstStart", true);
	}

	public static void setFirstStart(Context context, boolean firstStart) {
		prefs(context).edit().putBoolean("firstStart", firstStart).commit();
	}

	public static boolean isVibrateEnabled(Context context) {
		// Vibrate and push default to on when never set.
		return prefs(context).getBoolean("vibrate", true);
	}

	public static void setVibrateEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("vibrate", enabled).commit();
	}

	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean("push", true);
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("push", enabled).commit();
	}

	public static boolean hasNewApk(Context context) {
		return prefs(context).getBoolean("hasNewApk", false);
	}

	public static String getApkDownloadUrl(Context context) {
		return prefs(context).getString("apkUrl", "");
	}

	/** 服务器上是否有新版本及其下载地址 */
	public static void setNewApk(Context context, boolean hasNewApk, String apkUrl) {
		// Flag and URL are written together in one commit.
		prefs(context).edit().putBoolean("hasNewApk", hasNewApk).putString("apkUrl", apkUrl).commit();
	}

	/** 今天是否已签到 */
	public static boolean isSignedToday(Context context) {
		// The stored value is the yyyyMMdd string of the sign-in day; on any later day it no
		// longer equals today, so the flag resets without being cleared.
		return prefs(context).getString("signDate_" + getPhoneNumber(context), "").equals(today());
	}

	public static void markSignedToday(Context context) {
		// Reads the stored phone number for the key, so setPhoneNumber must run first for the mark
		// to belong to the right user.
		prefs(context).edit().putString("signDate_" + getPhoneNumber(context), today()).commit();
	}

	private static String today() {
		// Local date in the device's default time zone, so the day boundary follows the phone's
		// clock.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** 首页是否显示该模块，键为模块标题 */
	public static boolean isModuleEnabled(Context context, String title) {
		// Keyed by module title alone, so every user on the device shares these switches and a
		// renamed module starts enabled again.
		return prefs(context).getBoolean("module_" + title, true);
	}

	public static void setModuleEnabled(Context context, String title, boolean enabled) {
		prefs(context).edit().putBoolean("module_" + title, enabled).commit();
	}

	/** 该平台是否已分享领取过流量 */
	public static boolean hasShared(Context context, String platform) {
		// The key combines phone number and platform, as shared_<phone>_<platform>; unset means
		// not yet shared.
		return prefs(context).getBoolean("shared_" + getPhoneNumber(context) + "_" + platform, false);
	}

	public static void setSharedTypeFlag(Context context, String platform, boolean shared) {
		prefs(context).edit().putBoolean("shared_" + getPhoneNumber(context) + "_" + platform, shared).commit();
	}
}
