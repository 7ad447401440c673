/*
 * Handles a failed withdraw request. It closes withdrawDialog, shows a load-failure toast and
 * cancels the confirmation dialog held by WithdrawConfirmListener, leaving both item lists
 * untouched.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

     class WithdrawErrorListener implements Response.ErrorListener {


        final ConfirmWithdrawListener owner;

        WithdrawErrorListener(ConfirmWithdrawListener owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.owner.activity.withdrawDialog.dismiss();
            NewToast.makeText(owner.owner.activity, "加载失败", Toast.LENGTH_SHORT).show();
            owner.owner.dialog.cancel();

        }
    }
