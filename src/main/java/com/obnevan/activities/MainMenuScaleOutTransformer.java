package com.obnevan.activities;

import android.graphics.Canvas;

class MainMenuScaleOutTransformer implements com.obnevan.slidingmenu.CanvasTransformer {

	MainMenuScaleOutTransformer(MainActivity activity) {
		this.activity = activity;
	}

	public void transformCanvas(Canvas canvas, float f) {
		float f1 = (float) (1.0D - 0.25D * (double) f);
		canvas.scale(f1, f1, 0.0F, canvas.getHeight() / 2);
	}

	final MainActivity activity;
}
