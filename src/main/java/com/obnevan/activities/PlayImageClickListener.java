/*
 * Starts a card flip when the player taps a card, at most once while resultShown is false. It
 * needs at least 2 saved: for example, saved 1 gives -1 and shows the no-traffic dialog instead of
 * a flip.
 */
package com.obnevan.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.bramerex.data.PlayGameInfo;

class PlayImageClickListener implements View.OnClickListener {

	PlayImageClickListener(PlayActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.resultShown) {
			int saved = UserInfo.getInstance().getSaved();

			saved = saved - 2;
			if (saved < 0) {
				activity.showNoTrafficDialog();
			} else {
				// This is set before the animation starts, so further taps are ignored until
				// something clears it.
				activity.resultShown = true;
				// flowBalance is static, so the added from value is shared by every instance of
				// the activity.
				PlayActivity2.flowBalance = PlayActivity2.flowBalance
						+ PlayGameInfo.getInstance().getFromValue();
				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.back_scale);
				animation.setAnimationListener(new PlayAnimationListener(
						PlayImageClickListener.this, v));
				v.startAnimation(animation);
			}
		}
	}

	final PlayActivity2 activity;
}
