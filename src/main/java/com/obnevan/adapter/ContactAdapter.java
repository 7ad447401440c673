/*
 * ListView adapter over a caller-owned list of ShareInfoItem rows, each drawn as a name, a number
 * and a check box. The list is held by reference, so changes the caller makes show up after
 * notifyDataSetChanged.
 */
package com.obnevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.obnevan.model.ShareInfoItem;

import java.util.ArrayList;

/**
 * 通讯录列表：每行一个手机号，name 是姓名，number 是号码，checked 是否选中
 */
public class ContactAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ShareInfoItem> contacts;

	public ContactAdapter(Context context, ArrayList<ShareInfoItem> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int i) {
		return contacts.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}

	public View getView(int position, View convertView, ViewGroup viewgroup) {
		// A new row is inflated on each call, so no state carries over between rows.
		View view = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
		ShareInfoItem item = contacts.get(position);
		((TextView) view.findViewById(R.id.contact_name)).setText(item.name);
		((TextView) view.findViewById(R.id.contact_number)).setText(item.number);
		((CheckBox) view.findViewById(R.id.check)).setChecked(item.checked);
		return view;
	}
}
