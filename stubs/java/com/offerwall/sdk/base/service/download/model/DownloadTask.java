// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.download.model.DownloadTask, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.download.model;

public class DownloadTask {
	public DownloadTask(int id, int type) {}
	public void setFileInfo(FileInfo info) {}
	public void setUrlInfo(UrlInfo info) {}
	public void setOptions(DownloadOptions options) {}
}
