// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.download.model.DownloadOptions, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.download.model;

public class DownloadOptions {
	public void setInstallFlag(boolean flag) {}
	public void setOpenFlag(boolean flag) {}
}
