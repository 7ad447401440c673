// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.url.UrlBuilder, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.url;

import android.content.Context;

import com.offerwall.sdk.base.service.request.params.GwParams;

public class UrlBuilder {
	public static String buildListUrl(Context context, String api, String params, int type) { return null; }
	public static String buildUrl(Context context, GwParams params) { return null; }
	public static String buildTypedUrl(Context context, GwParams params, int type) { return null; }
}
