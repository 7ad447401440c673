package com.obnevan.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

/**
 * Backs the list on SaveGetActivity, reading from notDueItems or dueItems according to showNotDue
 * for both count and rows. Each row shows the item's flow with an M suffix and its end time, or a
 * fixed expired label for due items. bindGetButton wires the row's withdraw button for that
 * position.
 */
public class SaveGetAdapter extends BaseAdapter {


    final SaveGetActivity activity;

    public SaveGetAdapter(SaveGetActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // showNotDue must change only together with notifyDataSetChanged. Otherwise getView can
        // index the other list past its size.
        if (activity.showNotDue) {
            return activity.notDueItems.size();
        } else {
            return activity.dueItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the stored item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row; convertView is not used.
        View savedItemView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.save_get_item, null);
        ViewHolder holder = new ViewHolder(activity);

        holder.flowView = (TextView) savedItemView.findViewById(R.id.save_get_flow);
        holder.endTimeView = (TextView) savedItemView.findViewById(R.id.save_get_endTime);

        if (activity.showNotDue) {
            holder.flowView.setText(activity.notDueItems.get(position).getFlow()+"M");
            holder.endTimeView.setText(activity.notDueItems.get(position).getEndTime());
        } else {
            holder.flowView.setText(activity.dueItems.get(position).getFlow()+"M");
            // Due items show a fixed expired label instead of an end time.
            holder.endTimeView.setText("已到期");
        }

        activity.bindGetButton(savedItemView, position);

        return savedItemView;
    }
}
