/*
 * Picks a portrait from the side menu and feeds a generated 40 by 30 PNG back as the picked
 * content. It then waits until the stub account holds the uploaded bytes and a logo address that
 * matches the user singleton. Finally it deletes the cached file and restarts with a reset user,
 * so the main screen has to fetch the picture from the server by the address the login returns.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.ImageFileCache;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

import stubserver.Account;
import stubserver.Store;

/** The side menu's portrait: pick a picture, it is uploaded, and the next start shows it. */
public class PortraitTest extends FlowcloudTest {

	@Test
	public void picksUploadsAndShowsThePortraitAtTheNextStart() throws Exception {
		Account account = Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_portrait);
		// A touch down on the popup's own background must close it, so it is opened again before
		// pick is chosen.
		main.avatarPopup.findViewById(R.id.avatar_popup).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(main.avatarPopup.isShowing());
		click(main, R.id.menu_portrait);
		main.avatarPopup.findViewById(R.id.avatar_pick).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An image with a known width of 40 and height of 30 lets the later checks recognise it
		// after upload and again after redisplay.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Registering the stream on the shadow content resolver makes the picked URI readable
		// without a real media store.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// Polling ends only when the upload has stored a logo address and the local user holds the
		// same one, so both the upload and the local update are covered.
		waitFor(() -> account.userLogo.length() > 0 && UserInfo.getInstance().getUserLogo().equals(account.userLogo));
		assertEquals(40, ImageIO.read(new ByteArrayInputStream(account.portrait)).getWidth());

		// next start with no cached picture: the login's address, and the server's picture
		assertTrue(new File(ImageFileCache.cacheDir, ImageFileCache.getFileName(account.userLogo)).delete());
		UserInfo.reset();
		main = start();
		ImageView portrait = (ImageView) main.findViewById(R.id.main_portrait);
		// The width is polled because the download finishes off the main thread; the height of 30
		// then confirms the image kept its proportions.
		waitFor(() -> portrait.getDrawable().getIntrinsicWidth() == 40);
		assertEquals(30, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getHeight());
	}
}
