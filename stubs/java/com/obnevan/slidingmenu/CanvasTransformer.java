// A small stand-in for the side-menu library that the app repackaged under com.obnevan.slidingmenu.
package com.obnevan.slidingmenu;

import android.graphics.Canvas;

public interface CanvasTransformer {
	void transformCanvas(Canvas canvas, float percentOpen);
}
