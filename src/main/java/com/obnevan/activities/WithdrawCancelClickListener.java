/*
 * Click handler that cancels the dialog held by its WithdrawConfirmListener owner and does nothing
 * else.
 */
package com.obnevan.activities;

import android.view.View;

   class WithdrawCancelClickListener implements View.OnClickListener {

        final WithdrawConfirmListener owner;

        WithdrawCancelClickListener(WithdrawConfirmListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.dialog.cancel();

        }
    }
