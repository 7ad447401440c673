package com.obnevan.activities;

import android.graphics.Canvas;

class MainMenuScaleInTransformer implements com.obnevan.slidingmenu.CanvasTransformer {

	MainMenuScaleInTransformer(MainActivity activity) {
		this.activity = activity;
	}

	public void transformCanvas(Canvas canvas, float f) {
		float f1 = (float) (0.75D + 0.25D * (double) f);
		canvas.scale(f1, f1, -canvas.getWidth() / 2, canvas.getHeight() / 2);
	}

	final MainActivity activity;
}
