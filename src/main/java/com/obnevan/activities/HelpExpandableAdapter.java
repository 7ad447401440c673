/*
 * Feeds the help screen's expandable list from two parallel activity lists. groupTitles gives each
 * group's heading, and the entry at the same index in groupContents gives its answer lines. Views
 * are inflated fresh on every call, and each group's arrow image switches between two drawables as
 * the group opens and closes. Child rows cannot be selected.
 */
package com.obnevan.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

class HelpExpandableAdapter extends BaseExpandableListAdapter {
	final HelpActivity activity;

	HelpExpandableAdapter(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	// 获取指定组位置、指定子列表项处的子列表项数据
	public Object getChild(int groupPosition, int childPosition) {
		return activity.groupContents.get(groupPosition).get(childPosition);
	}

	@Override
	// 获取指定组位置、指定子列表项处的子列表项ID
	public long getChildId(int groupPosition, int childPosition) {
		// For example, group 1, child 2 gives (1+1)*2 = 4, and so does group 0, child 4. Any child
		// 0 gives 0. Repeated ids are tolerated because hasStableIds returns false.
		return (groupPosition + 1) * childPosition;
	}

	@Override
	// 获取显示指定组位置、指定子列表项的视图view
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		// convertView is ignored, so each child row is a new inflation.
		view = LayoutInflater.from(activity).inflate(R.layout.childtxt, null);
		TextView textView = (TextView) view.findViewById(R.id.child_txt);
		textView.setText(activity.groupContents.get(groupPosition).get(
				childPosition));

		return view;
	}

	@Override
	// 获取指定组中的子列表项个数
	public int getChildrenCount(int groupPosition) {
		// groupContents needs an entry for every title, or asking for that group's count fails.
		return activity.groupContents.get(groupPosition).size();
	}

	@Override
	// 获取指定组位置处的组数据
	public Object getGroup(int groupPosition) {
		return activity.groupTitles.get(groupPosition);
	}

	@Override
	// 获取列表组的个数
	public int getGroupCount() {
		return activity.groupTitles.size();
	}

	@Override
	// 获取指定组位置处的组ID
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	// 获取显示指定组位置的视图view
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view;
		view = LayoutInflater.from(activity).inflate(R.layout.grouptxt, null);
		TextView textView = (TextView) view.findViewById(R.id.group_txt);
		textView.setText(activity.groupTitles.get(groupPosition));

		ImageView imageView = (ImageView) view.findViewById(R.id.group_img);
		// boolean isExpanded判断列表组是打开还是收起
		if (isExpanded) { // 如果列表组是展开的
			imageView.setImageResource(R.drawable.arrow_33);
		} else { // 列表组收起
			imageView.setImageResource(R.drawable.arrow_32);
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list not to rely on the ids above to keep state when the data changes.
		return false;
	}

	@Override
	// 获得某个父项的某个子项是否可以选中
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false means taps on answer lines are not handled as child clicks.
		return false;
	}
}
