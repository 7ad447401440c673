// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.download.model.DownloadInfo, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.download.model;

public class DownloadInfo {
	public String getUrl() { return null; }
}
