// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.download.listener.DownloadListener, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.download.listener;

import com.offerwall.sdk.base.util.download.model.DownloadInfo;

public interface DownloadListener {
	void onDownloadProgress(DownloadInfo info, long totalSize, long downloadedSize, int speed, long leftTime);
	void onDownloadComplete(int id);
	void onDownloadFailed(DownloadInfo info);
	void onDownloadPaused(DownloadInfo info);
	void onInstallSucceeded(DownloadInfo info);
	void onInstallStarted(DownloadInfo info);
	void onInstallCancelled(DownloadInfo info);
}
