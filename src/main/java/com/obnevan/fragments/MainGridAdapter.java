/*
 * Shows one page of at most six entries from MainFragment's static gridItems list, offset by the
 * fragment's pageIndex times six. Each getView inflates a new main_gridview cell, then loads the
 * item's icon from its URL through the shared Volley ImageLoader and sets its title. The list's
 * last item is the exception and is drawn with the fixed more icon. Cells are sized from the grid
 * view's current size so that six fit as three columns by two rows.
 */
package com.obnevan.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obnevan.flowcloud.R;
import com.obnevan.support.VolleyManager;

class MainGridAdapter extends BaseAdapter {
    final MainFragment fragment;

	MainGridAdapter(MainFragment mainFragment) {
		super();
		fragment = mainFragment;
	}
	@Override
	public int getCount() {
		// With 14 items, pages 0 and 1 show 6 cells each, and page 2 shows min(14 - 12, 6) = 2.
		return Math.min(MainFragment.gridItems.size() - fragment.pageIndex * 6, 6);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.main_gridview, null);
		MainGridViewHolder holder = new MainGridViewHolder(fragment);
		holder.imageView = (NetworkImageView) convertView.findViewById(R.id.grid_img);
		holder.textView = (TextView) convertView.findViewById(R.id.grid_txt);
		// the last grid item is the "more" entry
		if(fragment.pageIndex * 6 + position == MainFragment.gridItems.size() - 1) {
			// Only the icon is set for the more cell, both directly and as the default image. Its
			// caption stays as the layout defines it.
			holder.imageView.setImageResource(R.drawable.mian_icon_more);
			holder.imageView.setDefaultImageResId(R.drawable.mian_icon_more);
		} else {
			holder.imageView.setDefaultImageResId(R.drawable.none_bg);
			holder.imageView.setImageUrl(MainFragment.gridItems.get(fragment.pageIndex * 6 + position).getIcon(), VolleyManager.getImageLoader(fragment.getActivity()));
			holder.textView.setText(MainFragment.gridItems.get(fragment.pageIndex * 6 + position).getTitle());
		}
		// Width/3 and height/2 give three columns and two rows, matching the six items per page. A
		// grid that has not been laid out yet reports size 0, which gives zero-sized cells.
		convertView.setLayoutParams(new AbsListView.LayoutParams(this.fragment.gridView.getWidth() / 3, this.fragment.gridView.getHeight() / 2));
		return convertView;
	}
}
