// A plain stand-in for the ad SDK's com.offerwall.sdk.support.http.HttpClient, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.support.http;

import android.content.Context;

public class HttpClient {
	public static String get(Context context, String url, RequestOptions options) { return null; }
}
