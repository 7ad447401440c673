// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.StatusManager, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status;

public class StatusManager {
	public static StatusManager getInstance() { return new StatusManager(); }
	public void addListener(AppStatusListener listener) {}
	public void removeListener(AppStatusListener listener) {}
	public void updateStatus(String packageHash, int type, int status) {}
}
