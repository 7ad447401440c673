/*
 * Toggles a module on tap, flipping its row checkbox, its enabled flag and its membership in
 * enabledModules together so the three stay in step.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obnevan.flowcloud.R;
import com.obnevan.model.ProfileSettings;

class ModulsSelectItemClickListener implements
		AdapterView.OnItemClickListener {

	ModulsSelectItemClickListener(ModulsSelectActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		CheckBox checkbox = (CheckBox) ((LinearLayout) view)
				.getChildAt(0).findViewById(R.id.moitem_check);

		// The row root must be a LinearLayout whose first child holds the checkbox; position is a
		// list position, so the module sits at position + 5.
		if (checkbox.isChecked()) {
			checkbox.setChecked(false);
			// remove drops the first element that equals this module.
			activity.enabledModules.remove(activity.allModules.get(position + 5));
			((ProfileSettings) activity.allModules.get(position + 5))
					.setEnabled(false);
		} else {

			checkbox.setChecked(true);
			// Inserting at size() - 1 places the module before the current last entry, which stays
			// last; enabledModules must be non-empty, or the index is -1 and add throws.
			activity.enabledModules.add(activity.enabledModules.size() - 1,
					activity.allModules.get(position + 5));

			((ProfileSettings) activity.allModules.get(position + 5))
					.setEnabled(true);
		}
	}
	
	final ModulsSelectActivity activity;
}
