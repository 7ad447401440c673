// A plain stand-in for the ad SDK's com.offerwall.sdk.ads.ui.widget.image.ResourceCache, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.ads.ui.widget.image;

import android.content.Context;

public class ResourceCache {
	public static void clear(Context context) {}
}
