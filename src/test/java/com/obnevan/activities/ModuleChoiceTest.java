/*
 * Goes from the last cell of the second grid page to the module selection screen, turns off its
 * three listed modules and returns. It checks that the main screen rebuilds to one page and that
 * the choice is kept in preferences. The next start therefore shows six modules on a single page.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.obnevan.flowcloud.R;
import com.obnevan.support.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The "more" cell → ModulsSelectActivity → the choice is kept and the pages are rebuilt. */
public class ModuleChoiceTest extends FlowcloudTest {

	@Test
	public void moreCellChoosesTheShownModules() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		assertEquals(2, main.pageFragments.size());
		GridView lastPage = (GridView) main.pageFragments.get(1).getView().findViewById(R.id.mainfrag_gridview);
		lastPage.performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The selection screen is built by hand from the intent main started, because Robolectric
		// records started activities but does not launch them.
		ActivityController<ModulsSelectActivity> controller = Robolectric.buildActivity(ModulsSelectActivity.class, intent).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.modules_listview);
		assertEquals(3, list.getAdapter().getCount());
		// Each row gets a real view from getView before its click, and clicking all three rows
		// turns off every listed module.
		for (int i = 0; i < 3; i++)
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		click(controller.get(), R.id.mo_complete);
		// Main gets a canceled result, and the check below shows that this is enough for the pages
		// to be rebuilt from the stored choice.
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		controller.pause().stop().destroy();
		assertEquals(1, main.pageFragments.size());
		assertFalse(Prefs.isModuleEnabled(app, "天气预报"));

		main = start();
		assertEquals(1, main.pageFragments.size());
		assertEquals(6, main.getShownModules().size());
	}
}
