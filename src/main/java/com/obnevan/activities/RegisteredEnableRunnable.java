/*
 * Run on its own thread, it waits four seconds and then makes RegisteredActivity's get-code button
 * clickable again. An interrupt skips the re-enabling.
 */
package com.obnevan.activities;

class RegisteredEnableRunnable implements Runnable {

    final RegisteredLoginListener listener;

    RegisteredEnableRunnable(RegisteredLoginListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            Thread.sleep(4000);
            listener.activity.getCodeButton.setClickable(true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
