package com.bramerex.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static collections shared across the whole process. An entry stays until some caller removes it.
 */
public final class DownloadAppConstant {

	public static List listDownloadingUrl = new ArrayList();// --正在下载的url列表
	public static Map mapDownloadingApp = new HashMap(); // --正在下载的应用列表
	public static Map mapDownloadingRequest = new HashMap(); // --正在下载的request列表
	public static Map mapDownloadedApp = new HashMap(); // --下载或暂停的应用列表
	public static Map mapInstalledApp = new HashMap(); // --安装过的应用列表
	public static Map mapApp = new HashMap(); // --所有的应用列表
}
