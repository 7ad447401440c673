/*
 * Finishes a card flip in the play game. When the back-scale animation on a tapped card ends, it
 * records which card was picked, writes the prize onto the card and plays the front-scale
 * animation. A forced top prize is given once when control is 1, a first-play prize once when
 * firstPlay is 1, and otherwise a draw by chance. It then tells the activity's handler that the
 * animation is done.
 */
package com.obnevan.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.utility.GLog;

class PlayAnimationListener implements
		Animation.AnimationListener {

	PlayAnimationListener(PlayImageClickListener playimageclicklistener, View view) {
		owner = playimageclicklistener;
		v = view;
	}

	public void onAnimationEnd(Animation animation) {
		v.setBackgroundResource(R.drawable.play_img_fg);
		// These values are read once per flip from the shared game info singleton.
		int control = PlayGameInfo.getInstance().getControl();
		int chance = PlayGameInfo.getInstance().getChance();
		int firstPlay = PlayGameInfo.getInstance().getFirstPlay();
		// The four card views map to selectedIndex 0 to 3; any other id leaves the index
		// unchanged.
		switch (v.getId()) {

		case R.id.play_body_img1:
			owner.activity.selectedIndex = 0;
			break;

		case R.id.play_body_img2:
			owner.activity.selectedIndex = 1;
			break;

		case R.id.play_body_img3:
			owner.activity.selectedIndex = 2;
			break;

		case R.id.play_body_img4:
			owner.activity.selectedIndex = 3;
			break;

		default:
			break;
		}

		// Each special prize fires at most once per activity through its shown flag; for example,
		// control 1 and firstPlay 1 give the to value on the first flip and the from value on the
		// second. The card view must be a TextView.
		if (control == 1 && !owner.activity.controlPrizeShown) {
			((TextView) v).setText(PlayGameInfo.getInstance().getToValue() + "M");
			owner.activity.prizeIndex = 3;
			owner.activity.hasPrizeFour = true;
			owner.activity.controlPrizeShown = true;
		} else if (firstPlay == 1 && !owner.activity.firstPlayPrizeShown) {
			((TextView) v).setText(PlayGameInfo.getInstance().getFromValue() + "M");
			owner.activity.prizeIndex = 2;
			owner.activity.hasPrizeThree = true;
			owner.activity.firstPlayPrizeShown = true;
		} else {
			
			int rewardFlow = owner.activity.drawPrize(chance);

			// A draw of zero shows a fixed phrase instead of an amount.
			if (rewardFlow == 0) {
				((TextView) v).setText("功德无量");
			} else {
				((TextView) v).setText(rewardFlow + "M");
			}
		}

		v.startAnimation(AnimationUtils.loadAnimation(
				owner.activity, R.anim.front_scale));
		// obtainMessage(what, obj) boxes 2 as the message's obj.
		owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(
				ErrorCode.ANIMATION_END, 2));
	}

	public void onAnimationRepeat(Animation animation) {
		GLog.i(owner.activity.logTag, "onAnimationRepeat");
	}

	public void onAnimationStart(Animation animation) {
		GLog.i(owner.activity.logTag, "onAnimationStart");
	}

	final PlayImageClickListener owner;
	private final View v;
}
