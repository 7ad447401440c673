/*
 * Scales the sliding menu's canvas from 0.75 when closed up to full size when fully open.
 */
package com.obnevan.activities;

import android.graphics.Canvas;

class MainMenuScaleInTransformer implements com.obnevan.slidingmenu.CanvasTransformer {

	MainMenuScaleInTransformer(MainActivity activity) {
		this.activity = activity;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		// For example, percentOpen 0.5 gives 0.75 + 0.125 = 0.875.
		float scale = (float) (0.75D + 0.25D * percentOpen);
		// The pivot x lies half a width left of the canvas; with integer math, width 480 gives
		// -240.
		canvas.scale(scale, scale, -canvas.getWidth() / 2, canvas.getHeight() / 2);
	}

	final MainActivity activity;
}
