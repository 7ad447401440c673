/*
 * Runnable posted by ReceiveExistsListener that builds a login dialog for the stored account
 * through LoginDialogs, stores it in the activity's dialog field and shows it.
 */
package com.obnevan.activities;

import com.obnevan.support.LoginDialogs;

class ReceiveDelayedDialogRunnable implements Runnable {

    final ReceiveExistsListener listener;
    private final String account;

    ReceiveDelayedDialogRunnable(ReceiveExistsListener listener, String account) {
        this.listener = listener;
        this.account = account;
    }

    public void run() {
        listener.activity.dialog = LoginDialogs.createLoginDialog(listener.activity, account);
        listener.activity.dialog.show();
    }
}
