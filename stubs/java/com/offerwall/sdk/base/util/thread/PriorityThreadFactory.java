// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.thread.PriorityThreadFactory, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.thread;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
	public PriorityThreadFactory(int priority, String prefix) {}
	public Thread newThread(Runnable r) { return new Thread(r); }
}
