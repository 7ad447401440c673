// A plain stand-in for the ad SDK's com.offerwall.sdk.support.AsyncExecutor, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.support;

public class AsyncExecutor {
	public static void execute(Runnable task) {}
}
