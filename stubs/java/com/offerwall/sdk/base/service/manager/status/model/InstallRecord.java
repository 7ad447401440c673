// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.model.InstallRecord, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status.model;

public class InstallRecord {
	public void setName(String name) {}
	public void setPackageHash(String hash) {}
	public void setInstallFlag(int flag) {}
	public void setOpenFlag(int flag) {}
	public void setAdType(int type) {}
	public void setAdId(int id) {}
	public int getState() { return 0; }
}
