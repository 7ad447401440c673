/*
 * Shows a grid of modules taken from the hosting activity's getShownModules. MainGridAdapter and
 * MainGridItemClickListener are both given this fragment and use it to draw and handle the items.
 * The host must be a MainActivity, or the cast in onCreateView throws ClassCastException.
 */
package com.obnevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.obnevan.activities.MainActivity;
import com.obnevan.flowcloud.R;
import com.obnevan.model.ProfileSettings;

import java.util.LinkedList;

public class MainFragment extends Fragment {
	
	/**
	 * Read from the WHICH_PAGE argument and kept per instance.
	 */
	int pageIndex;
	
	GridView gridView;
	private BaseAdapter adapter;
	
	/**
	 * Static, so every MainFragment instance shares it. Each onCreateView overwrites it with the
	 * activity's current list.
	 */
	static LinkedList<ProfileSettings> gridItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageIndex 
			= getArguments().getInt("WHICH_PAGE");
		
		View mainView 
			= inflater.inflate(R.layout.main_fragment, null);
		//获取gridview控件
		gridView 
			= (GridView)mainView.findViewById(R.id.mainfrag_gridview);
		//取得gridItems
		gridItems 
			= ((MainActivity)getActivity()).getShownModules();
		adapter
			= new MainGridAdapter(MainFragment.this);
		gridView.setAdapter(adapter);
//gridview的点击事件，点击后跳转
		gridView.setOnItemClickListener(new MainGridItemClickListener(MainFragment.this));
		return mainView;
	}

}
