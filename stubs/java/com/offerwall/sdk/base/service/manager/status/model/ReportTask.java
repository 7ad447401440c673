// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.model.ReportTask, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status.model;

public class ReportTask {
	public void setPackageHash(String hash) {}
	public void setName(String name) {}
	public void setExpireTime(int ms) {}
	public void setType(int type) {}
}
