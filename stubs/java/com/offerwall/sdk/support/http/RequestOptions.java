// A plain stand-in for the ad SDK's com.offerwall.sdk.support.http.RequestOptions, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.support.http;

public class RequestOptions {
	public void setCategory(String category) {}
	public void setAction(String action) {}
}
