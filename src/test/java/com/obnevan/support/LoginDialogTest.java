/*
 * Tests the login dialog that a logged-out user gets from a grid cell on the main screen. Clicking
 * the first cell must open the dialog instead of an activity, and the close button must hide it. A
 * wrong password must leave the dialog open with a toast. The peep checkbox must show the password
 * as plain text. A correct password must close the dialog, show the nickname and flow, store the
 * login, and not reach the server in plain form.
 */
package com.obnevan.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.obnevan.activities.FlowcloudTest;
import com.obnevan.activities.MainActivity;
import com.obnevan.flowcloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.FlowServer;
import stubserver.Store;

/** The login dialog a logged-out user gets on the main screen. */
public class LoginDialogTest extends FlowcloudTest {

	@Test
	public void loginDialogFromAModuleCell() {
		// The '&' in the password checks that it goes through the login request and comes back
		// from Prefs unchanged.
		Store.addAccount(PHONE, "secret&1", "小明", 30);
		Prefs.setFirstStart(app, false);
		MainActivity main = start();
		GridView grid = (GridView) main.findViewById(R.id.mainfrag_gridview);
		grid.performItemClick(null, 0, 0);
		// null means the click opened no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_login_close).performClick();
		assertFalse(dialog.isShowing());

		grid.performItemClick(null, 0, 0);
		// The same dialog instance must be shown again, since the test keeps its earlier
		// reference.
		assertTrue(dialog.isShowing());
		EditText password = (EditText) dialog.findViewById(R.id.dialog_edit_psd);
		((EditText) dialog.findViewById(R.id.dialog_edit_phonenum)).setText(PHONE);
		password.setText("secret2");
		dialog.findViewById(R.id.dialog_btn_login).performClick();
		waitFor(() -> "密码错误".equals(lastToast()));
		assertTrue(dialog.isShowing());

		((CheckBox) dialog.findViewById(R.id.dialog_img_peep)).setChecked(true);
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Masking with TYPE_MASK_CLASS keeps only the class bits, so this checks that the input
		// class is plain text.
		assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
		password.setText("secret&1");
		dialog.findViewById(R.id.dialog_btn_login).performClick();
		waitFor(() -> !dialog.isShowing());
		assertEquals("小明", text(main, R.id.main_nickname));
		assertEquals("30M", text(main, R.id.main_flow));
		assertTrue(Prefs.isLogined(app));
		assertEquals("secret&1", Prefs.getPassword(app));
		assertFalse(FlowServer.cameInPlain("/flow-api-safe/api/login"));
	}
}
