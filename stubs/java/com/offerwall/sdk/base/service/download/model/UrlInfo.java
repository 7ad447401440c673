// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.download.model.UrlInfo, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.download.model;

public class UrlInfo {
	public void setVersionCode(int code) {}
	public void setUrl(String url) {}
	public void setMd5(String md5) {}
}
