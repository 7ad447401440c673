/*
 * Turns close-system-dialogs broadcasts into HomeWatcher listener calls, choosing the call from
 * the broadcast's "reason" extra.
 */
package com.bramerex.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeWatcherReceiver extends BroadcastReceiver {
	final HomeWatcher owner;

	HomeWatcherReceiver(HomeWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		// "homekey" means a short Home press and "recentapps" is reported as a long press. Any
		// other reason, or no extra at all, is ignored; the constant-first equals also handles
		// null.
		if ("homekey".equals(reason)) {
			owner.mListener.onHomePressed();
		} else if ("recentapps".equals(reason)) {
			owner.mListener.onHomeLongPressed();
		}
	}
}
