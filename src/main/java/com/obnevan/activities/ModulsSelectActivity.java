/*
 * Lets the user choose which modules are shown. The list is backed by the application's full
 * module list and its shown-module list, shows an empty-text view when there are no items, and
 * sends item clicks to a separate listener. When the screen stops, module flags are written to
 * Prefs: full-list entries from index 5 on are cleared first, then shown-list entries from index 5
 * are set enabled.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.flowcloud.LLYZApplication;
import com.obnevan.flowcloud.R;
import com.obnevan.model.ProfileSettings;
import com.obnevan.support.Prefs;

import java.util.LinkedList;

public class ModulsSelectActivity extends Activity {
	
	private ListView modulesListView;
	private TextView emptyView;
	/**
	 * Both lists are taken from the application object in onCreate and are read again in onStop.
	 */
	LinkedList allModules ;
	LinkedList enabledModules ;
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			ModulsSelectActivity.this.finish();
		}
	}
	
	/**
	 * Only closes the screen, and the module flags are saved in onStop instead.
	 */
	public void completeClick(View v) {
		if (v.getId() == R.id.mo_complete) {
			ModulsSelectActivity.this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moduls_select);
		allModules = ((LLYZApplication)getApplication()).getModules();
		enabledModules = ((LLYZApplication)getApplication()).getShownModules();
		modulesListView = (ListView) findViewById(R.id.modules_listview);
		emptyView = (TextView)findViewById(R.id.empty);
		modulesListView.setEmptyView(emptyView);
		modulesListView.setAdapter(new ModulsSelectAdapter(this));
		modulesListView.setOnItemClickListener(new ModulsSelectItemClickListener(this)); 
	}

	@Override
	protected void onStop() {
		// the first five entries of each list are skipped
		for (int i=5; i<allModules.size(); i++) {
			// Clearing comes before enabling, so a module in both lists ends up enabled. For
			// example, with 8 modules and 7 shown, indexes 5 to 7 are cleared, then only shown
			// index 5 is enabled because the loop stops at size()-1 = 6.
			Prefs.setModuleEnabled(this, ((ProfileSettings) allModules.get(i)).getTitle(), false);
		}
		for (int i=5; i<enabledModules.size()-1; i++) {
			Prefs.setModuleEnabled(this, ((ProfileSettings) enabledModules.get(i)).getTitle(), true);
		}
		super.onStop();
	}

	
}
