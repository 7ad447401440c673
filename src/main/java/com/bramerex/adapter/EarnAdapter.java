/*
 * Binds a list of earn records to list rows, each showing an icon, an app name, an earned amount
 * and a time. getView recycles rows through an EarnAdapterViewHolder kept as the row's tag. When a
 * record has no bitmap but has an icon URL, the shared AsyncBitmapLoader is asked for the icon.
 * The loader's callback stores the bitmap on the record and calls notifyDataSetChanged, so the
 * next bind of that row takes the stored-bitmap path.
 */
package com.bramerex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.callback.ImageCallBack;
import com.bramerex.data.EarnItem;
import com.bramerex.utility.AsyncBitmapLoader;

import java.util.List;

public class EarnAdapter extends BaseAdapter{
	private String TAG = "EarnAdapter";
	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller and this adapter see the same items; every
	 * element must be an EarnItem or the cast in getItem fails.
	 */
	private List mEarnList;
	private LayoutInflater mInflater;
	private AsyncBitmapLoader asyncLoader = null;
	public EarnAdapter(Context c, List list){
		super();
		this.mContext = c;
		this.mEarnList = list;
		asyncLoader = new AsyncBitmapLoader();
	}
	/**
	 * Only appends and does not call notifyDataSetChanged, so the caller must call it.
	 */
	public void addItem(EarnItem it){
		mEarnList.add(it);
	}
	public int getCount() {
		return mEarnList.size();
	}
	public EarnItem getItem(int position) {
		return (EarnItem) mEarnList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EarnItem item = getItem(position);
		EarnAdapterViewHolder holder = null;
		if (convertView == null){
			// The inflater is created lazily, on the first row that needs inflating.
			if(mInflater == null){
				mInflater = LayoutInflater.from(mContext);
			}
			holder = new EarnAdapterViewHolder();
			convertView = mInflater.inflate(R.layout.activity_qrcode, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.earn_icon);
			holder.appName = (TextView) convertView.findViewById(R.id.appName);
			holder.earn = (TextView) convertView.findViewById(R.id.exchange);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else{
			holder = (EarnAdapterViewHolder) convertView.getTag();
		}
		Bitmap bmp = item.getIcon();
		String url = item.getIconUrl();
		if(bmp == null && url != null){
			Bitmap bitmapCache = asyncLoader.loadBitmap(holder.icon, url, new ImageCallBack(){
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					item.setIcon(bitmap);
					notifyDataSetChanged();
				}
			});
			// A non-null result from the loader is shown at once; otherwise the placeholder stays
			// until the callback fires and the list redraws.
			if (bitmapCache != null){
				Drawable drawable = new BitmapDrawable(bitmapCache);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.icon.setBackgroundDrawable(drawable);
			}else{
				holder.icon.setBackgroundResource(R.drawable.btn_bg_stroke);
			}
		}
		else{
			Drawable drawable = new BitmapDrawable(bmp);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.icon.setBackgroundDrawable(drawable);
		}
		holder.appName.setText(item.getAppName());
		holder.earn.setText("已获取" + item.getEarnFlow() + "M");
		holder.time.setText(item.getDateTime());
		return convertView;
	}

}
