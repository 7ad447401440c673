/*
 * Shrinks the content canvas from full size when the menu is closed to 0.75 when it is fully open,
 * pivoting on the left edge.
 */
package com.obnevan.activities;

import android.graphics.Canvas;

class MainMenuScaleOutTransformer implements com.obnevan.slidingmenu.CanvasTransformer {

	MainMenuScaleOutTransformer(MainActivity activity) {
		this.activity = activity;
	}

	public void transformCanvas(Canvas canvas, float percentOpen) {
		// For example, percentOpen 1 gives 1 - 0.25 = 0.75, and 0.4 gives 0.9.
		float scale = (float) (1.0D - 0.25D * percentOpen);
		canvas.scale(scale, scale, 0.0F, canvas.getHeight() / 2);
	}

	final MainActivity activity;
}
