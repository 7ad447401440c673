/*
 * Listens to an animation and calls the splash screen's autoLogin when it ends; the start and
 * repeat events do nothing. It keeps the splash screen and that screen's application context.
 */
package com.bramerex.adapter;

import android.content.Context;
import android.view.animation.Animation;

import com.bramerex.activity.SplashScreen;

public class SplashObserver implements Animation.AnimationListener{
	private SplashScreen mSplashScreen;
	private Context mContext;
	public SplashObserver(SplashScreen splashScreen){
		this.mSplashScreen = splashScreen;
		mContext = splashScreen.getApplicationContext();
	}
	public void onAnimationEnd(Animation arg0) {
		mSplashScreen.autoLogin();
	}
	public void onAnimationRepeat(Animation arg0) {
		
	}
	public void onAnimationStart(Animation arg0) {
		
	}

}
