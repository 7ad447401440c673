// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.cache.TimedCache, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.cache;

import android.content.Context;

public class TimedCache {
	public static boolean save(Context context, String key, String value, int ttl) { return false; }
}
