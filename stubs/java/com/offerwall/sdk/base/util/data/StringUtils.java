// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.data.StringUtils, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.data;

public class StringUtils {
	public static boolean isEmpty(String text) { return false; }
}
