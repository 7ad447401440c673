// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.app.PackageUtils, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.app;

import android.content.Context;

public class PackageUtils {
	public static boolean isInstalled(Context context, String packageName) { return false; }
}
