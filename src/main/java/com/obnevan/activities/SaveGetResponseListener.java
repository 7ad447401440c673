/*
 * Fills SaveGetActivity's two lists from a JSON reply and refreshes the shared adapter. On result
 * "1" each beforeDueList entry becomes a PhoneInfo in notDueItems and each afterDueList entry one
 * in dueItems, copying flow, endTime and flowBankId. Result "-1" shows the server's msg and closes
 * the screen, and any other code shows a generic network error while the screen stays open.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.PhoneInfo;
import com.obnevan.views.NewToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaveGetResponseListener implements Response.Listener<JSONObject> {


    final SaveGetActivity activity;

    SaveGetResponseListener(SaveGetActivity activity) {
        this.activity = activity;
    }

    public void handleListResponse(JSONObject response) {
        try {
            String code = response.getString("result");
            if (code.equals("1")) {
                // An entry missing any of the three keys throws JSONException partway through.
                // Rows already added stay in the lists, the adapter is not refreshed and the
                // loading dialog stays shown.
                JSONArray beforejson = response.getJSONArray("beforeDueList");
                for (int i = 0; i < beforejson.length(); i++) {
                    JSONObject jsonObject = beforejson.getJSONObject(i);
                    PhoneInfo phoneInfo = new PhoneInfo();
                    phoneInfo.setFlow(jsonObject.getString("flow"));
                    phoneInfo.setEndTime(jsonObject.getString("endTime"));
                    phoneInfo.setFlowBankId(jsonObject.getString("flowBankId"));
                    // Rows are appended, not replaced, so a repeated response adds duplicates.
                    // beforeDueList fills notDueItems.
                    activity.notDueItems.add(phoneInfo);
                }
                JSONArray afterjson = response.getJSONArray("afterDueList");
                for (int i = 0; i < afterjson.length(); i++) {
                    JSONObject jsonObject = afterjson.getJSONObject(i);
                    PhoneInfo phoneInfo = new PhoneInfo();
                    phoneInfo.setFlow(jsonObject.getString("flow"));
                    phoneInfo.setEndTime(jsonObject.getString("endTime"));
                    phoneInfo.setFlowBankId(jsonObject.getString("flowBankId"));
                    // afterDueList fills dueItems.
                    activity.dueItems.add(phoneInfo);
                }
                // One refresh runs after both lists are filled. On this path the loading dialog is
                // dismissed only after that refresh.
                activity.flowAdapter.notifyDataSetChanged();
                activity.loadingDialog.dismiss();
            } else if (code.equals("-1")) {
                String errorStr = response.getString("msg");
                activity.loadingDialog.dismiss();
                NewToast.makeText(activity, "对不起" + errorStr, Toast.LENGTH_SHORT).show();
                activity.finish();

            } else {
                // Unlike the -1 branch, this branch keeps the activity open.
                activity.loadingDialog.dismiss();
                NewToast.makeText(activity, "对不起，网络错误", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleListResponse(jsonObject);
    }
}
