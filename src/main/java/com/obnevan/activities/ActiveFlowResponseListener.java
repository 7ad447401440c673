/*
 * Handles the JSON reply that reports promotional flow for SongActivity. Volley calls onResponse,
 * which casts the reply to JSONObject and hands it to handleResult. Result "1" stores activeFlow,
 * shows it on availableFlowView and closes listProgressDialog. Then, while flow remains, it locks
 * the share amount at 10 and shows a tip dialog; otherwise it loads the normal flow list and
 * unlocks editing.
 */
package com.obnevan.activities;

import android.util.Log;

import com.android.volley.Response;
import com.obnevan.support.LoginDialogs;

import org.json.JSONException;
import org.json.JSONObject;

    class ActiveFlowResponseListener implements Response.Listener {
        final SongActivity activity;

        ActiveFlowResponseListener(SongActivity activity) {
            this.activity = activity;
        }

        public void handleResult(JSONObject response) {
            try {
                String result = response.getString("result");
                if (result.equals("1")) {
                    activity.activeFlow = response.getString("activeFlow");
                    Log.v("TAG", activity.activeFlow);

                    // Values of 1000 or more are shown as 1G. For example, "850" displays 850M and
                    // "1200" displays 1G. A non-numeric activeFlow makes parseInt throw
                    // NumberFormatException, which the JSONException catch does not take.
                    if (Integer.parseInt(activity.activeFlow) < 1000) {
                        activity.availableFlowView.setText("活动可用流量：" + activity.activeFlow + "M");

                    } else {
                        activity.availableFlowView.setText("活动可用流量：" + "1G");
                    }
                    activity.listProgressDialog.dismiss();


                    //当活动流量大于0，即活动还没结束的时候，给用户提示，并且锁死分享字段
                    if (Integer.parseInt(activity.activeFlow) > 0) {
                        // This is cleared before setText so that AmountTextWatcher ignores the
                        // change to 10. The touch listener then consumes every touch on
                        // moneyInput.
                        activity.amountEditable = false;
                        activity.moneyInput.setText("10");
                        activity.moneyInput.setOnTouchListener(new HintTouchListener(this));
                        activity.popupDialog = LoginDialogs.createTipDialog(activity);
                        activity.popupDialog.show();

                    } else {
                        // With no promotional flow left, the flow list is loaded and
                        // AmountTextWatcher's top-up check becomes active again.
                        activity.loadFlowList();
                        activity.amountEditable = true;
                    }

                }

                // Result codes other than "1" and "-1" leave the progress dialog showing.
                if (result.equals("-1")) {
                    activity.listProgressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResult((JSONObject) response);
        }
    }
