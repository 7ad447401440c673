/*
 * Moves the activity's pager to activity.currentPage on every message and ignores the message
 * content, so currentPage must already hold the target page when the message is handled.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {

    final ExchangeActivity activity;

    PageSwitchHandler(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.viewPager.setCurrentItem(activity.currentPage);
    }
}
