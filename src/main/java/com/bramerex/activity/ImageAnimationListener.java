/*
 * Completes a tile flip once the back-scale animation started by ImageClickListener ends. It turns
 * the tile face up, decides the prize, starts the front-scale animation and posts ANIMATION_END to
 * the activity's handler, which carries the round on through the timers. All round state
 * (clickImageIndex, winIndex, the slot flags and the forced-outcome flags) is written straight
 * into the PlayActivity reached through the click listener.
 */
package com.bramerex.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.utility.GLog;

class ImageAnimationListener implements AnimationListener {

	final ImageClickListener imageListener;

	private final View view;

	ImageAnimationListener(ImageClickListener imageListener, View view) {
		this.imageListener = imageListener;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setBackgroundResource(R.drawable.icon_bulletin);
		int controlType = PlayGameInfo.getInstance().getControl();
		int chance = PlayGameInfo.getInstance().getChance();
		int firstPlay = PlayGameInfo.getInstance().getFirstPlay();
		// Maps the tile's view id to its slot position so openOtherImage can skip that tile; an
		// unknown id leaves the previous index in place.
		switch (view.getId()) {
		case R.id.tv_play_image_one:
			imageListener.activity.clickImageIndex = 0;
			break;
		case R.id.tv_play_image_two:
			imageListener.activity.clickImageIndex = 1;
			break;
		case R.id.tv_play_image_three:
			imageListener.activity.clickImageIndex = 2;
			break;
		case R.id.tv_play_image_four:
			imageListener.activity.clickImageIndex = 3;
			break;
		default:
			break;
		}
		// Two forced outcomes come before the random draw. Control type 1 reveals the top value as
		// slot 3, once. First-play 1 then reveals the entry value as slot 2, once. After both
		// flags are set, every flip uses calChance.
		if (controlType == 1 && !imageListener.activity.controlFlag) {
			((TextView) view).setText(PlayGameInfo.getInstance().getToValue()
					+ "M");
			imageListener.activity.winIndex = 3;
			imageListener.activity.getImage4Value = true;
			imageListener.activity.controlFlag = true;
		} else if (firstPlay == 1 && !imageListener.activity.firstFlag) {
			((TextView) view).setText(PlayGameInfo.getInstance().getFromValue()
					+ "M");
			imageListener.activity.winIndex = 2;
			imageListener.activity.getImage3Value = true;
			imageListener.activity.firstFlag = true;
		} else {
			// A zero result shows the no-prize text rather than a number.
			int result = imageListener.activity.calChance(chance);
			((TextView) view).setText(result == 0 ? "功德无量" : result + "M");
		}
		animation = AnimationUtils.loadAnimation(imageListener.activity,
				R.anim.front_scale);
		view.startAnimation(animation);
		// Only this message moves the round on; without it the other tiles are never revealed and
		// no result dialog appears.
		imageListener.activity.mHandler.sendMessage(imageListener.activity.mHandler.obtainMessage(
				ErrorCode.ANIMATION_END, Integer.valueOf(2)));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		GLog.i(imageListener.activity.TAG, "onAnimationRepeat");
	}

	@Override
	public void onAnimationStart(Animation animation) {
		GLog.i(imageListener.activity.TAG, "onAnimationStart");
	}
}
