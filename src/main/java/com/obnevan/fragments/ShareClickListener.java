/*
 * Opens ShareActivity from ChartsFragment1's share button, with a fixed TITLE and a BODY that
 * includes the fragment's myRank and a short link.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.ShareActivity;

class ShareClickListener implements View.OnClickListener{
	//目标持有者
	final ChartsFragment1 fragment;
	
	ShareClickListener(ChartsFragment1 chartsFragment){
		fragment
			= chartsFragment;
	}

	@Override
	public void onClick(View v) {
	
		// myRank is read at click time, so the text uses the rank from the latest reply.
		String _contentString = "我在流量云消费排行中，获得第" + fragment.myRank + "名呐，流量可是免费的呐，" + "http://t.cn/RzqV7Dc";
		Intent _shareIntent = new Intent(fragment.getActivity(), ShareActivity.class);
		//标题
		_shareIntent.putExtra("TITLE", "快来领流量～");
		//分享内容
		_shareIntent.putExtra("BODY", _contentString);
		fragment.startActivity(_shareIntent);
	}

}
