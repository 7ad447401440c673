// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.request.params.GwParams, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.request.params;

public class GwParams {
	public void setApi(String api) {}
	public void setChannel(String channel) {}
	public void setPackageName(String name) {}
	public void setData(String data) {}
}
