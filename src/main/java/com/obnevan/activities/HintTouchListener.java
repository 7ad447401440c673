/*
 * Installed on the share amount field while promotional flow remains. Every touch shows a toast
 * saying the red packet size can be changed once the promotion ends.
 */
package com.obnevan.activities;

import android.view.MotionEvent;
import android.view.View;

   class HintTouchListener implements View.OnTouchListener {

        final ActiveFlowResponseListener owner;

        HintTouchListener(ActiveFlowResponseListener owner) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            owner.activity.toast.setText("活动结束后可修改红包大小");
            owner.activity.toast.show();
            // Returning true consumes the touch, so the field's own touch handling never runs.
            return true;
        }
    }
