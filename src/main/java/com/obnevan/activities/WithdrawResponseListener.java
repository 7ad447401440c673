/*
 * Handles the server reply to a confirmed withdrawal. On result "1" it closes withdrawDialog and
 * toasts success. It then adds the item's flow to the saved total in both UserInfo and Prefs,
 * removes the item at position from the list that showNotDue selects, and refreshes flowAdapter.
 * Any other result closes withdrawDialog and toasts failure.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;
import com.obnevan.views.NewToast;

import org.json.JSONException;
import org.json.JSONObject;

     class WithdrawResponseListener implements Response.Listener {

        private final int position;
        final ConfirmWithdrawListener owner;

        WithdrawResponseListener(ConfirmWithdrawListener owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        public void handleResult(JSONObject response) {
            try {
                if (response.getString("result").equals("1")) {
                    owner.owner.activity.withdrawDialog.dismiss();
                    NewToast.makeText(owner.owner.activity, "流量取出成功", Toast.LENGTH_SHORT).show();
                    if (owner.owner.activity.showNotDue) {
                        int saved = UserInfo.getInstance().getSaved();
                        // The saved total is read once and reused, so UserInfo and Prefs receive
                        // the same sum. For example, saved 100 and an item flow of "50" store 150
                        // in both.
                        UserInfo.getInstance().setSaved(Integer.parseInt(owner.owner.activity.notDueItems.get(position).getFlow()) + saved);
                        Prefs.setSaved(owner.owner.activity, saved + Integer.parseInt(owner.owner.activity.notDueItems.get(position).getFlow()));
                        // Removal by position assumes the list has not changed since the row was
                        // bound. notifyDataSetChanged below redraws the remaining rows.
                        owner.owner.activity.notDueItems.remove(position);
                    } else {
                        int saved = UserInfo.getInstance().getSaved();
                        UserInfo.getInstance().setSaved(Integer.parseInt(owner.owner.activity.dueItems.get(position).getFlow()) + saved);
                        Prefs.setSaved(owner.owner.activity, saved + Integer.parseInt(owner.owner.activity.dueItems.get(position).getFlow()));
                        owner.owner.activity.dueItems.remove(position);
                    }

                    owner.owner.activity.flowAdapter.notifyDataSetChanged();

                } else {
                    owner.owner.activity.withdrawDialog.dismiss();
                    NewToast.makeText(owner.owner.activity, "流量取出失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sits outside the try, so the confirmation dialog is cancelled after success,
            // failure or a JSONException alike.
            owner.owner.dialog.cancel();
        }

        @Override
        public void onResponse(Object response) {
            handleResult((JSONObject) response);
        }
    }
