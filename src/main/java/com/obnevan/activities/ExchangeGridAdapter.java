/*
 * Builds the cells of the exchange grid from the activity's exchangeItems list. Each cell gets the
 * item's title and, for real items, an icon loaded through the shared Volley image loader. Each
 * cell is then sized as a square one third of the grid's width. Positions at or past 9 minus
 * blankCount are padding cells and get a blank image instead.
 */
package com.obnevan.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.obnevan.flowcloud.R;
import com.obnevan.support.VolleyManager;

public class ExchangeGridAdapter extends BaseAdapter {
	final ExchangeActivity activity;

	public ExchangeGridAdapter(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.exchangeItems.size();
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
		View view;
		GridViewHolder holder;
		// convertView is not reused, so every call inflates a new layout.
		view = LayoutInflater.from(this.activity).inflate(R.layout.main_gridview01, null);
		holder = new GridViewHolder(this.activity);
		holder.imageView = (NetworkImageView) view.findViewById(R.id.grid_img);
		holder.titleView = (TextView) view.findViewById(R.id.grid_txt);
		// 往Holder中加入数据
		// 如果当前数据量小于9（翻页后的最后一页因为小于9所以不该去匹配图片url）
		if (position < (9 - this.activity.blankCount)) {
			// NetworkImageView 没有图片时显示默认图片

			holder.imageView.setDefaultImageResId(R.drawable.alert_fail); // 设置默认图片
			// The failure image is the same as the image shown before the icon arrives.
			holder.imageView.setErrorImageResId(R.drawable.alert_fail); // 设置错误图片
			holder.imageView.setImageUrl(this.activity.exchangeItems.get(position).getIcon(), VolleyManager.getImageLoader(this.activity));
		} else { // 否则显示空图片
			// Padding cells get a blank image and never request a URL. For example, positions 7
			// and 8 are padding when blankCount is 2 on a 9-cell page.
			holder.imageView.setDefaultImageResId(R.drawable.white_point); // 设置默认图片
			holder.imageView.setErrorImageResId(R.drawable.white_point); // 设置错误图片
		}
		// The title is read for padding positions too, so exchangeItems needs an entry for every
		// position counted by getCount.
		holder.titleView.setText(this.activity.exchangeItems.get(position).getTitle());
		// Width and height are both a third of the grid's current width, giving three square
		// columns.
		view.setLayoutParams(new AbsListView.LayoutParams(this.activity.gridView.getWidth() / 3, this.activity.gridView.getWidth() / 3));

		return view;
	}
}
