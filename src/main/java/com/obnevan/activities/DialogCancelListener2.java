package com.obnevan.activities;

import android.view.View;

   class DialogCancelListener2 implements View.OnClickListener {

        final WithdrawConfirmListener owner;

        DialogCancelListener2(WithdrawConfirmListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.dialog.cancel();

        }
    }
