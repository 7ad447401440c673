// A plain stand-in for the ad SDK's com.offerwall.sdk.support.log.Logger, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.support.log;

public class Logger {
	public static void error(String format, Object... args) {}
	public static void debug(String format, Object... args) {}
	public static void exception(Exception e) {}
}
