/*
 * Renders one page of a four-page guide, chosen by the WHICH_PAGE argument. Pages 0 to 2 share one
 * layout and differ only in the image they set. Page 3 uses a second layout whose button goes to
 * GuidFragmentClickListener, which receives this fragment.
 */
package com.obnevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnevan.flowcloud.R;

public class GuidFrgment extends Fragment {
	
	private int page;
	boolean isAboutUs
		= false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() must be non-null here. A missing WHICH_PAGE key reads as 0 and shows the
		// first page. Any value outside 0–3 leaves pageView null, so no view is returned.
		View pageView = null;
		//Fragment所携带的参数解释
		page
 			= getArguments().getInt("WHICH_PAGE");
 		// A missing ABOUTUS key reads as false. The flag is package-visible on the fragment that
 		// the click listener holds.
 		isAboutUs
 			= getArguments().getBoolean("ABOUTUS");
 		 
		//根据页面下标分别加载不同页面
		switch (page) {
			case 0:
				pageView = inflater.inflate(R.layout.fragment_guid_1, null);
				ImageView img = (ImageView) pageView.findViewById(R.id.img);
				img.setImageResource(R.drawable.guid_txt1);
				break;
			case 1:
				pageView = inflater.inflate(R.layout.fragment_guid_1, null);
				ImageView img1 = (ImageView) pageView.findViewById(R.id.img);
				img1.setImageResource(R.drawable.guid_txt2);
				break;
			case 2:
				pageView = inflater.inflate(R.layout.fragment_guid_1, null);
				ImageView img2 = (ImageView) pageView.findViewById(R.id.img);
				img2.setImageResource(R.drawable.guid_txt3);
				break;
			case 3:
				pageView = inflater.inflate(R.layout.fragment_guid_2, null);
				ImageView btn = (ImageView) pageView.findViewById(R.id.guid_btn);
				btn.setOnClickListener(new GuidFragmentClickListener(GuidFrgment.this));
				
				break;
		}
		return pageView;
	}
}
