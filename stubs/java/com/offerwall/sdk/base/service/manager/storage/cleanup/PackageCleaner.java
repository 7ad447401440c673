// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.storage.cleanup.PackageCleaner, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.storage.cleanup;

import android.content.Context;

import java.util.List;

public class PackageCleaner {
	public static void remove(Context context, List<String> packageNames) {}
}
