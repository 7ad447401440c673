/*
 * Click handler that cancels the progress dialog of the activity reached through the
 * BuyFlowWebViewClient holder, then finishes that activity.
 */
package com.obnevan.activities;

import android.view.View;

class ExitDialogCancelListener implements View.OnClickListener {

    final BuyFlowWebViewClient holder;

    ExitDialogCancelListener(BuyFlowWebViewClient holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.progressDialog.cancel();
        holder.activity.finish();
    }
}
