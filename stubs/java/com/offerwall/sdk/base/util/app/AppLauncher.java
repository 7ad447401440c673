// A plain stand-in for the ad SDK's com.offerwall.sdk.base.util.app.AppLauncher, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.util.app;

import android.content.Context;

public class AppLauncher {
	public static void launch(Context context, String packageName) {}
}
