/*
 * Makes one connection attempt for a ReportActiveRequest on a worker thread. If it fails and fewer
 * than three retries were used and stop was not called, it starts another attempt. Otherwise it
 * gives ReportActiveComplete a null body.
 */
package com.bramerex.net;

import android.content.Context;

class ReportActiveConnectTask implements Runnable {
	final ReportActiveRequest owner;
	private final Context ctx;
	private final String postData;
	private final String url;

	ReportActiveConnectTask(ReportActiveRequest request, Context context,
			String requestUrl, String requestPostData) {
		this.owner = request;
		this.ctx = context;
		this.url = requestUrl;
		this.postData = requestPostData;

	}

	@Override
	public void run() {
		if (!this.owner.mHttpConnection.connection(this.ctx, this.url,
				this.postData)) {
			// The counter lives on the owner and is never reset here, so one request object allows
			// four attempts in total.
			if ((this.owner.retry < 3) && (!this.owner.manualStop)) {
				this.owner.retry += 1;
				this.owner.connection(this.ctx, this.url, this.postData);
			} else {
				// The null body sends the handler straight to REPORT_ACTIVE_FAIL.
				this.owner.netCompleteCallback.receiveComplete(
						this.owner.whichType, null, this.owner.recvLength,
						false, "网络超时或目的地址不可达，请重试！");
			}
		}
	}
}
