/*
 * Holds process-wide download bookkeeping as static mutable collections keyed by String. Any class
 * can read or change them directly. They are plain ArrayList and HashMap instances with no locking
 * here.
 */
package com.bramerex.data;

import com.bramerex.net.DownloadAppRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadAppConstant {

	public static List<String> listDownloadingUrl = new ArrayList<String>();// --正在下载的url列表
	public static Map<String, DownloadApp> mapDownloadingApp = new HashMap<String, DownloadApp>(); // --正在下载的应用列表
	public static Map<String, DownloadAppRequest> mapDownloadingRequest = new HashMap<String, DownloadAppRequest>(); // --正在下载的request列表
	public static Map<String, DownloadApp> mapDownloadedApp = new HashMap<String, DownloadApp>(); // --下载或暂停的应用列表
	public static Map<String, DownloadApp> mapInstalledApp = new HashMap<String, DownloadApp>(); // --安装过的应用列表
	public static Map<String, DownloadApp> mapApp = new HashMap<String, DownloadApp>(); // --所有的应用列表
}
