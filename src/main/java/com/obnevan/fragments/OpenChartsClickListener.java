/*
 * Opens ChartsCommActivity from ChartsFragment1's header layout, with FLAGS = "xiaofei" as its
 * only extra; it is started through the fragment, which must still be attached.
 */
package com.obnevan.fragments;

import android.content.Intent;
import android.view.View;

import com.obnevan.activities.ChartsCommActivity;

class OpenChartsClickListener implements View.OnClickListener{
	//目标持有者
	final ChartsFragment1 fragment;
	
	OpenChartsClickListener(ChartsFragment1 chartsFragment){
		fragment
			= chartsFragment;
	}

	@Override
	public void onClick(View v) {
		Intent _openIntent = new Intent(fragment.getActivity(), ChartsCommActivity.class);
		//添加startflag
		_openIntent.putExtra("FLAGS", "xiaofei");
  		fragment.startActivity(_openIntent);
	}

}
