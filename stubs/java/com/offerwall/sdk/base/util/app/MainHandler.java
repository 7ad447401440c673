// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.app.MainHandler, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.app;

public class MainHandler {
	public static MainHandler getInstance() { return new MainHandler(); }
	public void post(Runnable task) {}
	public static boolean isMainThread() { return false; }
}
