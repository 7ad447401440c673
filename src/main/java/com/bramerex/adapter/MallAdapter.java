/*
 * Binds mall app entries to rows showing an icon, a name, reward text and a download state. An
 * icon comes from the item's bitmap or, if there is none, from its icon path through the shared
 * AsyncBitmapLoader. The loader's callback stores the bitmap on the item and calls
 * notifyDataSetChanged. The download state is read on each bind from DownloadAppConstant.mapApp,
 * keyed by the item's store path, so a refresh after that map changes updates the label.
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
import com.bramerex.GlobalData;
import com.bramerex.callback.ImageCallBack;
import com.bramerex.data.BaseMallItem;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.utility.AsyncBitmapLoader;

import java.util.List;

public class MallAdapter extends BaseAdapter{
	private String TAG = "MallAdapter";
	private Context mContext;
	/**
	 * Shared by reference with the caller; elements must be BaseMallItem.
	 */
	private List mList;
	private LayoutInflater mInflater;
	private AsyncBitmapLoader asyncLoader = null;
	public MallAdapter(Context c, List list){
		super();
		this.mContext = c;
		this.mList = list;
		asyncLoader = new AsyncBitmapLoader();
	}
	/**
	 * Appends only; the caller must call notifyDataSetChanged.
	 */
	public void addItem(BaseMallItem it){
		mList.add(it);
	}
	public int getCount() {
		return mList.size();
	}
	public BaseMallItem getItem(int position) {
		return (BaseMallItem) mList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseMallItem item = getItem(position);
		MallAdapterViewHolder holder = null;
		if (convertView == null){
			if(mInflater == null){
				mInflater = LayoutInflater.from(mContext);
			}
			holder = new MallAdapterViewHolder();
			convertView = mInflater.inflate(R.layout.dialog, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_feedback);
			holder.appName = (TextView) convertView.findViewById(R.id.feedback_tb);
			holder.howMuch = (TextView) convertView.findViewById(R.id.feedback_title);
			holder.state = (TextView) convertView.findViewById(R.id.feedback_text);
			convertView.setTag(holder);
		}
		else{
			holder = (MallAdapterViewHolder) convertView.getTag();
		}
		Bitmap bmp = item.getAppIcon();
		String iconPath = item.getAppIconPath();
		if(bmp == null && iconPath != null){
			Bitmap bitmapCache = asyncLoader.loadBitmap(holder.icon, iconPath, new ImageCallBack(){
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					item.setAppIcon(bitmap);
					notifyDataSetChanged();
				}
			});
			if (bitmapCache != null){
				// Storing a synchronous hit on the item makes later binds skip the loader.
				item.setAppIcon(bitmapCache);
				Drawable drawable = new BitmapDrawable(bitmapCache);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.icon.setBackgroundDrawable(drawable);
			}
			else{
				holder.icon.setBackgroundResource(R.drawable.btn_bg_stroke);
			}
		}
		else if(bmp != null){
			item.setAppIcon(bmp);
			Drawable drawable = new BitmapDrawable(bmp);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.icon.setBackgroundDrawable(drawable);
		}
		else{
			// With neither a bitmap nor a path, the placeholder background is shown.
			holder.icon.setBackgroundResource(R.drawable.btn_bg_stroke);
		}
		holder.appName.setText(item.getName());
		// A zero or negative reward hides the line. Earnings type 2 reads as install, and type 1
		// or any other value reads as download; for example, 5 with type 2 gives 安装即可获取5M流量.
		if(item.getExchangeFlow() <= 0){
			holder.howMuch.setVisibility(View.GONE);
		}
		else{
			holder.howMuch.setVisibility(View.VISIBLE);
			switch(item.getEarningsType()){
			case 1:
				holder.howMuch.setText("下载即可获取" + item.getExchangeFlow() + "M流量");
				break;
			case 2:
				holder.howMuch.setText("安装即可获取" + item.getExchangeFlow() + "M流量");
				break;
			default:
				holder.howMuch.setText("下载即可获取" + item.getExchangeFlow() + "M流量");
				break;
			}
		}
		// The path must match the key the download code uses in mapApp, or the row always shows
		// the default label.
		String path = item.getStorePath();
		// -1 when the app is not tracked by the download map
		int state = -1;
		if(DownloadAppConstant.mapApp.containsKey(path)){
			state = DownloadAppConstant.mapApp.get(path).getState();	
		}
		// An untracked path keeps -1 and, like any state not listed here, falls to the default 下载
		// label.
		switch (state) {
		case GlobalData.DOWNLOAD_ALREADY:
			holder.state.setText("已下载");
			break;
		case GlobalData.DOWNLOAD_ING:
			holder.state.setText("正在下载");
			break;
		case GlobalData.DOWNLOAD_PAUSE:
			holder.state.setText("已暂停");
			break;
		case GlobalData.DOWNLOAD_INSTALL:
			holder.state.setText("已安装");
			break;
		default:
			holder.state.setText("下载");
			break;
		}
		return convertView;
	}
}
