/*
 * Background countdown that resets the shared static RegisteredActivity.countdown to 180, then
 * each second decrements it and sends the new value as an empty message to
 * RegisteredActivity.handler, so messages run from 179 down to 0.
 */
package com.obnevan.activities;

class RegisteredCountdownRunnable implements Runnable {


    final RegisteredActivity activity;

    RegisteredCountdownRunnable(RegisteredActivity activity) {
        this.activity = activity;
    }

    public void run() {
        RegisteredActivity.countdown = 180;
        while (RegisteredActivity.countdown > 0) {
            try {
                Thread.sleep(1000);
                RegisteredActivity.countdown--;
                RegisteredActivity.handler.sendEmptyMessage(RegisteredActivity.countdown);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
