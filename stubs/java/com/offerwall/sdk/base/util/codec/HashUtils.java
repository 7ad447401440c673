// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.codec.HashUtils, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.codec;

public class HashUtils {
	public static String hash(String text) { return null; }
}
