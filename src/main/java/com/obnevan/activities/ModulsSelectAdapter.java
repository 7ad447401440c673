/*
 * Lists every module in allModules except the first five, one row each with a checkbox, an icon
 * and a title. List position p maps to allModules index p + 5 in every method. The count is the
 * size minus 5, so allModules needs at least five entries for the count to be non-negative.
 */
package com.obnevan.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obnevan.flowcloud.R;
import com.obnevan.model.ProfileSettings;
import com.obnevan.support.VolleyManager;

class ModulsSelectAdapter extends BaseAdapter {

	ModulsSelectAdapter(ModulsSelectActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// For example, 12 modules give 7 rows, covering indices 5 to 11.
		return activity.allModules.size() - 5;
	}

	public Object getItem(int position) {
		return activity.allModules.get(position + 5);
	}

	public long getItemId(int position) {
		// The id is the allModules index, not the list position.
		return position + 5;
	}

	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		ModulsViewHolder mvh = new ModulsViewHolder(ModulsSelectAdapter.this);
		// Each call inflates a fresh row and ignores convertView, so the holder stored as the tag
		// is rebuilt every time.
		View view = LayoutInflater.from(activity).inflate(R.layout.modules_item, null);

		mvh.check = (CheckBox) view.findViewById(R.id.moitem_check);
		mvh.image = (NetworkImageView) view.findViewById(R.id.moitem_img);
		mvh.text = (TextView) view.findViewById(R.id.moitem_txt);
		view.setTag(mvh);

		// Row state comes straight from the module: checked when enabled, and the icon loaded by
		// URL through the shared Volley image loader.
		mvh.check.setChecked(((ProfileSettings) activity.allModules
				.get(position + 5)).isEnabled());
		mvh.image.setImageUrl(((ProfileSettings) activity.allModules
				.get(position + 5)).getIcon(), VolleyManager.getImageLoader(activity));
		mvh.text.setText(((ProfileSettings) activity.allModules
				.get(position + 5)).getTitle());

		return view;
	}

	final ModulsSelectActivity activity;
	
}
