/*
 * Starts a round when a tile is tapped. Taps are ignored while a round is running; otherwise the
 * balance decides between showing the low-balance dialog and charging the entry fee, then starting
 * the flip.
 */
package com.bramerex.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnevan.flowcloud.R;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.data.UserInfo;

class ImageClickListener implements OnClickListener {

	final PlayActivity activity;

	ImageClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.playing) {
			return;
		}
		// Balance is saved flow minus the static net spend. For example, saved 100, playCost 0 and
		// entry 10 leave 100, which is enough to play.
		int userFlow = UserInfo.getInstance().getSaved() - PlayActivity.playCost;
		int entryFlow = PlayGameInfo.getInstance().getFromValue();
		if (userFlow < entryFlow) {
			activity.showPlayDialog();
		} else {
			activity.playing = true;
			PlayActivity.playCost += PlayGameInfo.getInstance().getFromValue();
			Animation imgAnim = AnimationUtils.loadAnimation(activity,
					R.anim.back_scale);
			imgAnim.setAnimationListener(new ImageAnimationListener(this, view));
			view.startAnimation(imgAnim);
		}
	}

}
