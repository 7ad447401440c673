/*
 * Handles the three buttons of SettingsActivity's update dialog by view id. Close and cancel just
 * dismiss it. Sure starts downloadUpdate on a new thread through SureActionRunnable and then
 * dismisses the dialog.
 */
package com.obnevan.activities;

import android.view.View;

import com.obnevan.flowcloud.R;

    class SettingsDialogClickListener implements View.OnClickListener {
        final SettingsActivity activity;

        SettingsDialogClickListener(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_close:
                    activity.updateDialog.dismiss();
                    break;
                case R.id.dialog_btn_sure:
                    //下载
                    new Thread(new SureActionRunnable(this)).start();
                    // The dialog closes right away; it does not wait for the download thread.
                    activity.updateDialog.dismiss();
                    break;
                case R.id.dialog_btn_cancel:
                    activity.updateDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    }
