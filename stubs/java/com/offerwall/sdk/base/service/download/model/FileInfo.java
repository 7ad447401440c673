// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.download.model.FileInfo, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.download.model;

public class FileInfo {
	public void setName(String name) {}
	public void setPackageName(String name) {}
}
