// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.codec.ParamEncoder, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.codec;

public class ParamEncoder {
	public static String encode(String text) { return null; }
}
