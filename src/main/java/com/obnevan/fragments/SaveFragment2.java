/*
 * Shows the fixed layout fragment_save_remain_th; it has no fields, listeners or requests, only
 * the inflated view.
 */
package com.obnevan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnevan.flowcloud.R;

public class SaveFragment2 extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_save_remain_th, null);
	}

}
