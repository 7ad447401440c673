/*
 * Background countdown that resets the shared static ReceiveActivity.countdown to 180, then each
 * second decrements it and sends the new value as an empty message to ReceiveActivity.handler, so
 * messages run from 179 down to 0.
 */
package com.obnevan.activities;

class ReceiveCountdownRunnable implements Runnable {


    final ReceiveActivity activity;

    ReceiveCountdownRunnable(ReceiveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ReceiveActivity.countdown = 180;
        while (ReceiveActivity.countdown > 0) {
            try {
                Thread.sleep(1000);
                ReceiveActivity.countdown--;
                ReceiveActivity.handler.sendEmptyMessage(ReceiveActivity.countdown);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
