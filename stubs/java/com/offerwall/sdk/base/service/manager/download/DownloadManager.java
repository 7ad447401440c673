// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.download.DownloadManager, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.download;

import android.content.Context;

import java.io.File;

import com.offerwall.sdk.base.service.request.params.DownloadParams;
import com.offerwall.sdk.base.util.download.listener.DownloadListener;

public class DownloadManager {
	public static DownloadManager getInstance(Context context) { return new DownloadManager(); }
	public void addListener(DownloadListener listener) {}
	public void removeListener(DownloadListener listener) {}
	public File findFile(String url, String md5) { return null; }
	public void download(DownloadParams params, Object callback) {}
}
