/*
 * Performs one network call for the game on a background thread. It builds the request body from
 * the activity's requestPlayType, cost and exchange, and PlayComplete, which receives the
 * activity's handler, carries the response back.
 */
package com.bramerex.activity;

import com.bramerex.net.PlayComplete;
import com.bramerex.net.PlayRequest;
import com.bramerex.utility.DataFactory;

class PlayInfoRunnable implements Runnable {

	final PlayActivity activity;

	PlayInfoRunnable(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The fields are read when the thread runs, so callers must set them before starting it;
		// the same instance serves both the info load and the result report.
		String postData = DataFactory.getPostDataForPlay(activity.requestPlayType,
				activity.cost, activity.exchange);
		activity.playComplete = new PlayComplete(activity.mContext, activity.mHandler);
		activity.playRequest = new PlayRequest(activity.mContext, activity.playComplete,
				activity.requestPlayType);
		activity.playRequest
				.connection(activity.mContext, "https://api.playserver.example/flow-api/api/play", postData);
	}

}
