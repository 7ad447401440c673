/*
 * Click handler for a withdraw button in a SaveGetActivity row. It records the row's flowBankId on
 * the activity, taken from the list that showNotDue selects. It then shows a confirmation dialog
 * whose yes button runs ConfirmWithdrawListener and whose no button uses
 * WithdrawCancelClickListener.
 */
package com.obnevan.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

        class WithdrawConfirmListener implements View.OnClickListener {

        private final int position;
        /**
         * Kept in a field because WithdrawResponseListener and WithdrawErrorListener cancel it
         * through this owner when the request finishes.
         */
        Dialog dialog;
        final SaveGetActivity activity;

        WithdrawConfirmListener(SaveGetActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (activity.showNotDue) {
                // Stored on the activity, where ConfirmWithdrawListener reads it when building the
                // request.
                activity.flowBankId = activity.notDueItems.get(position).getFlowBankId();
            } else {
                activity.flowBankId = activity.dueItems.get(position).getFlowBankId();
            }

            dialog = new Dialog(activity, R.style.dialog);

            dialog.setContentView(R.layout.alert_dialog_item);

            Button yesBtn = (Button) dialog.findViewById(R.id.alert_dialog_item_ok);
            Button noBtn = (Button) dialog.findViewById(R.id.alert_dialog_item_no);

            TextView msgText = (TextView) dialog.findViewById(R.id.alert_dialog_item_txt);

            msgText.setText("您确定要取出吗？");

            yesBtn.setOnClickListener(new ConfirmWithdrawListener(this, position));
            dialog.show();

            noBtn.setOnClickListener(new WithdrawCancelClickListener(this));


        }
    }
