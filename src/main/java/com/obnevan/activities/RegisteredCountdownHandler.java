/*
 * Main-thread handler that turns each countdown message's what value into the seconds label on
 * RegisteredActivity. At 0 it resets the label text, shows the get-code button again and hides the
 * timer.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RegisteredCountdownHandler extends Handler {

    final RegisteredActivity activity;

    RegisteredCountdownHandler(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.timerText.setText(msg.what + "s后重新获取");
        if (msg.what == 0) {
            activity.timerText.setText("180s后重新获取");
            activity.getCodeButton.setVisibility(View.VISIBLE);
            activity.timerText.setVisibility(View.GONE);
        }
    }
}
