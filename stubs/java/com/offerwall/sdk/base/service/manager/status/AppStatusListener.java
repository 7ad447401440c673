// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.AppStatusListener, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status;

public interface AppStatusListener {
	void onAppStatusChanged(String packageNameHash, int type, int status);
}
