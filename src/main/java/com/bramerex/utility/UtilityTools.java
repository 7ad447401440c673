/*
 * Static helpers shared by the bramerex screens. They cover network checks, restoring UserInfo
 * from preferences, filling DeviceInfo and choosing download folders, version and APK-install
 * checks, and phone and SMS text filtering. Short wrappers build request/completion pairs for
 * server calls and reports. Several helpers write globals in GlobalData (download paths, order
 * sub-path, province, operator code). initDeviceInfo sets the paths and verCode that
 * getDownloadApk and checkApkIsReady later read.
 */
package com.bramerex.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.bramerex.GlobalData;
import com.bramerex.SystemThread;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.UserInfo;
import com.bramerex.net.AppStateComplete;
import com.bramerex.net.AppStateRequest;
import com.bramerex.net.GetUserInfoComplete;
import com.bramerex.net.GetUserInfoRequest;
import com.bramerex.net.ReportActiveComplete;
import com.bramerex.net.ReportActiveRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilityTools {
	private static String TAG = "UtilityTools";
	/**
	 * Time of the back press that last showed the hint. It is static, so the two-second window is
	 * shared across activities, and 0 means no press yet.
	 */
	private static long lastBackTime = 0;

	/** 是否有可用网络 */
	public static boolean checkNetWorkIsEnable(Context context) {
		// getActiveNetworkInfo returns null when there is no network at all, so null counts as
		// offline.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** WIFI 是否已连接 */
	public static boolean getWifiStatus(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	/** 移动网络是否已连接 */
	public static boolean getGprsStatus(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context context, int type) {
		// getNetworkInfo returns null for a network type the device lacks, which is treated as not
		// connected.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	/** 从本地存储恢复用户信息 */
	public static void getUserInfo(Context context) {
		initUserInfo(context);
	}

	/**
	 * Overwrites all four fields from preferences; it serves both startup and undoing a failed
	 * password change in ResetPwdActivity.
	 */
	public static void initUserInfo(Context context) {
		UserInfo user = UserInfo.getInstance();
		user.setUser(PreferenceSetting.getUserName(context));
		user.setPassword(PreferenceSetting.getUserPassword(context));
		user.setExchanged(PreferenceSetting.getExchanged(context));
		user.setSaved(PreferenceSetting.getSaved(context));
	}

	/** 向服务器查询用户的已兑换和剩余流量，结果发给 handler (56 成功 / 55 失败) */
	public static void getUserInfoRequest(Context context, Handler handler) {
		new GetUserInfoRequest(context, new GetUserInfoComplete(context, handler)).connection(context,
				GlobalData.URL_USER_LIST, DataFactory.getPostDataForUserList(2));
	}

	/** 两秒内再按一次返回键退出 */
	public static void onBackPressedAgain(Activity activity) {
		long now = System.currentTimeMillis();
		// A first press at 10000 ms stores the time and shows the hint. A second press at 11500 ms
		// (1500 ms later) finishes the activity. A press at 12500 ms (2500 ms later) would show
		// the hint again and restart the window.
		if (now - lastBackTime < 2000) {
			activity.finish();
		} else {
			lastBackTime = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	public static void initDeviceInfo(Context context) {
		DeviceInfo info = DeviceInfo.getInstance();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null IMEI or IMSI becomes an empty string, so later string building never holds the
		// word "null".
		info.setImei(tm.getDeviceId() == null ? "" : tm.getDeviceId());
		info.setImsi(tm.getSubscriberId() == null ? "" : tm.getSubscriberId());
		info.setMAC(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
		info.setPhoneType(Build.MODEL);
		info.setOS(Build.VERSION.RELEASE);
		info.setCpu(Build.HARDWARE);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		// Bytes to megabytes with integer division: 3221225472 bytes gives 3072.
		info.setRam(memory.totalMem / 1024 / 1024);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		info.setScreenWidthPixcel(metrics.widthPixels);
		info.setScreenHeightPixcel(metrics.heightPixels);
		info.setScreenDensity(metrics.density);
		info.setResolution(metrics.widthPixels + "X" + metrics.heightPixels);
		// Pixel diagonal divided by 160 × density gives inches, rounded to one decimal. For
		// 1080×1920 at density 3: about 2202.9 px / 480 = 4.589, ×10 = 45.89, rounded to 46,
		// giving 4.6.
		info.setScreenSize(Math.round(Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2)) / (160 * metrics.density) * 10) / 10.0);
		info.setVerCode(getAppVersionCode(context));
		info.setVerName(getAppVersionName(context));
		// 与 com.obnevan.support.DeviceInfo 相同的渠道号
		info.setChannelId("100005");

		// 应用下载和图标的保存目录
		String root = getSDCardPath();
		// Falls back to the app's internal files folder when external storage is not mounted.
		if (root == null) {
			root = context.getFilesDir().getPath();
		}
		GlobalData.DOWNLOAD_APP_PATH = root + GlobalData.SYSTEM_PATH;
		GlobalData.DOWNLOAD_ICON_PATH = root + GlobalData.ICON_PATH;
		// Only the icon folder is created here; the app download path is only recorded.
		new File(GlobalData.DOWNLOAD_ICON_PATH).mkdirs();
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// A failed package lookup gives 0 here and "" in getAppVersionName.
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** SD 卡根目录，没有 SD 卡时为 null */
	public static String getSDCardPath() {
		// Any state other than fully mounted, including read-only, counts as no SD card.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 日志写入 SD 卡 */
	public static void writeTraceToSD(String msg) {
		String path = getSDCardPath();
		if (path == null) {
			return;
		}
		try {
			new File(path + GlobalData.SYSTEM_PATH).mkdirs();
			// Opened in append mode and closed on each call, so every message adds one line to the
			// file.
			FileWriter writer = new FileWriter(path + GlobalData.SYSTEM_PATH + "trace.txt", true);
			writer.write(msg + "\n");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 小于 0 表示 other 是更新的版本 */
	public static int compareVerCode(int current, int other) {
		// Current 12 and other 15 give -3, so 15 is newer.
		return current - other;
	}

	/** 按运营商设置订购接口的路径 */
	public static void setOrderSubPath(String teleCode, String subProvince) {
		// "10086" picks the mobile path, "10000" the telecom path, and anything else, including
		// null, the unicom path.
		if ("10086".equals(teleCode)) {
			GlobalData.SUB_PATH = GlobalData.SUB_MOBILE;
		} else if ("10000".equals(teleCode)) {
			GlobalData.SUB_PATH = GlobalData.SUB_TELECOM;
		} else {
			GlobalData.SUB_PATH = GlobalData.SUB_UNICOM;
		}
		GlobalData.SUB_PROVINCE = subProvince;
	}

	/** 更新包已完整下载时直接安装 */
	public static boolean checkApkIsReady(Context context) {
		String root = getSDCardPath();
		if (root == null) {
			root = context.getFilesDir().getPath();
		}
		File apk = new File(root + GlobalData.SYSTEM_PATH, GlobalData.APK_NAME);
		// Installs only when the file exists, is non-empty and matches the saved size, so a
		// partial download is skipped. The saved update version must also exceed DeviceInfo's
		// verCode. A saved size of 2048000 against a 1024000-byte file returns false.
		if (apk.exists() && apk.length() > 0 && apk.length() == PreferenceSetting.readApkSize(context)
				&& PreferenceSetting.readUpdateVersion(context) > DeviceInfo.getInstance().getVerCode()) {
			Instanll(apk, context);
			return true;
		}
		return false;
	}

	/** 手机号码是否合法 */
	public static boolean stringFilter(String phone) {
		// Exactly 11 digits are required, starting with 1 and then a digit from the listed set:
		// "13800000000" passes and "12800000000" fails.
		return phone.matches("^[1][3,4,5,8,7][0-9]{9}$");
	}

	public static void startSpecialActivity(Context context, String packageName, String mainClass) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(packageName, mainClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 短信订购 */
	public static void smsSend(Context context, String user, String port, String content) {
		GLog.i(TAG, "smsSend user = " + user + ", port = " + port);
		SmsManager.getDefault().sendTextMessage(port, null, content, null, null);
	}

	/** 取出短信中的验证码数字 */
	public static String smsContentFilter(String smsBody) {
		// Every non-digit is dropped and all digit runs are joined: "code 123456, valid 5 min"
		// becomes "1234565".
		return smsBody.replaceAll("[^0-9]", "");
	}

	/** 上报应用状态 */
	public static void reportAppState(Context context, Handler handler, int type) {
		new AppStateRequest(context, new AppStateComplete(context, handler)).connection(context,
				GlobalData.URL_APP_STATE, DataFactory.getPostDataForAppState(type));
	}

	/** 应用下载完成后上报激活 */
	public static void reportActive(Context context, int resourceId, int flow) {
		// There is no caller handler, so the completion gets a plain main-looper Handler; a
		// Handler without a callback does nothing with the messages it receives.
		new ReportActiveRequest(context, new ReportActiveComplete(context, new Handler(Looper.getMainLooper()))).connection(context,
				GlobalData.URL_REPORT_ACTIVE, DataFactory.getPostDataForReportActive(1, resourceId, flow, PreferenceSetting.getUseWifiDownload(context)));
	}

	/** 剩余流量所处的等级：0-2 去赚流量，3 可兑换 */
	public static int getLevel(int flow, int saved, float stepFlow) {
		// Checked from the top, so saved >= flow wins first. With BASE_FLOW 100, stepFlow 50 and
		// flow 300: saved 300 gives 3, 200 gives 2, 150 gives 1 and 120 gives 0.
		if (saved >= flow) {
			return 3;
		} else if (saved >= GlobalData.BASE_FLOW + 2 * stepFlow) {
			return 2;
		} else if (saved >= GlobalData.BASE_FLOW + stepFlow) {
			return 1;
		}
		return 0;
	}

	public static String getCurTimeYMD() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 开始下载新版本 */
	public static void downloadApk(Context context) {
		// Only posts DOWNLOAD_APK; the download itself runs wherever SystemThread's handler
		// processes that message.
		SystemThread.getHandler().sendEmptyMessage(GlobalData.DOWNLOAD_APK);
	}

	public static int convertDIP2PX(Context context, int dip) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dip at density 1.5 is 4.5 +
		// 0.5, which gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void analysisProvince(String provinceCode, String provinceName) {
		GlobalData.localProvince = provinceCode;
		String user = UserInfo.getInstance().getUser();
		// The first three digits of the user's number look up an operator code in phoneMap.
		// Shorter numbers or unknown prefixes leave localTeleCode unchanged.
		if (user.length() >= 3 && GlobalData.phoneMap.containsKey(user.substring(0, 3))) {
			GlobalData.localTeleCode = (String) GlobalData.phoneMap.get(user.substring(0, 3));
		}
	}

	/** 安装 apk */
	public static void Instanll(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** 已下载的应用安装包，没有时为 null */
	public static File getDownloadApk(String appName) {
		// Relies on DOWNLOAD_APP_PATH set by initDeviceInfo; appName is appended as is, so it must
		// be the full file name.
		File file = new File(GlobalData.DOWNLOAD_APP_PATH + appName);
		return file.exists() ? file : null;
	}
}
