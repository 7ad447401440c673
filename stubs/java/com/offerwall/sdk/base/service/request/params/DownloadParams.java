// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.request.params.DownloadParams, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.request.params;

import com.offerwall.sdk.base.service.download.model.DownloadTask;

public class DownloadParams {
	public void setTask(DownloadTask task) {}
	public void setTaskAlert(String text) {}
	public void setTaskOpen(String text) {}
	public void setAutoInstall(boolean auto) {}
	public void setNotify(boolean notify) {}
	public void setGwParams(GwParams params) {}
	public void setExpireTime(int ms) {}
}
