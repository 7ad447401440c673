// A plain stand-in for the ad SDK's com.offerwall.sdk.base.service.manager.status.TaskReporter, so that the SDK code (AdManager) compiles.
package com.offerwall.sdk.base.service.manager.status;

import android.content.Context;

import com.offerwall.sdk.base.service.manager.status.model.ReportTask;

public class TaskReporter {
	public static void submit(Context context, ReportTask task) {}
}
