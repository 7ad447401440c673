/*
 * Runs SettingsActivity.downloadUpdate on the worker thread started by the update dialog's sure
 * button, which keeps the download off the UI thread.
 */
package com.obnevan.activities;

     class SureActionRunnable implements Runnable {

        final SettingsDialogClickListener owner;

        SureActionRunnable(SettingsDialogClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.activity.downloadUpdate();
        }
    }
