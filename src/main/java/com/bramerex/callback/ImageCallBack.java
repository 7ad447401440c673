/*
 * Declares a single callback that takes an ImageView and a Bitmap.
 */
package com.bramerex.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallBack {

	public void imageLoad(ImageView imageView, Bitmap bitmap);
}
