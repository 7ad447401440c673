/*
 * Fills the chart screen from one JSON reply. It sets the date range, then the flow totals for the
 * activity's queryType, then appends rows from the list that matches the activity's category. It
 * then builds a new ChartsCommAdapter over the items and closes the progress dialog.
 */
package com.obnevan.activities;

import com.android.volley.Response.Listener;
import com.obnevan.model.UserAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChartsCommResponseListener implements Listener<JSONObject> 
{
	final ChartsCommActivity activity;
	
	ChartsCommResponseListener(ChartsCommActivity activ){
		activity = activ;
	}
	
	public void loadChartsData(JSONObject jsonResult)
	{	
		try {
			String fromDate = jsonResult.getString("fromDate");
			String toDate = jsonResult.getString("toDate");
			// Joined as "fromDate~toDate". If either key is missing, everything after this is
			// skipped and the code goes straight to the adapter setup.
			activity.dateRangeView.setText(fromDate + "~" + toDate);
			try {
				// queryType "2" shows costFlow and "3" shows getFlow, both in costFlowView. Other
				// values leave that view unchanged.
				if (activity.queryType.equals("2")){
					String costFlow = jsonResult.getString("costFlow");
					activity.costFlowView.setText(costFlow + "M");
				}else if (activity.queryType.equals("3")){
					String getFlow = jsonResult.getString("getFlow");
					activity.costFlowView.setText(getFlow + "M");
				}
			} catch (Exception e) {
				// field may be missing
			}
			try {
				// Has its own try, so a missing leftFlow does not stop the row parsing below.
				String leftFlow = jsonResult.getString("leftFlow");
				activity.leftFlowView.setText(leftFlow + "M");
			} catch (Exception e) {
				// field may be missing
			}
			// The category picks the array: "xiaofei" reads listCost and "zhuanqu" reads listEarn.
			if (activity.category.equals("xiaofei")){
				JSONArray jsonArray = jsonResult.getJSONArray("listCost");
				for (int i = 0; i < jsonArray.length(); i ++ ){
					JSONObject row = jsonArray.getJSONObject(i);
					UserAddress record = new UserAddress();
					record.setAccount(row.getString("account"));
					record.setDateTime(row.getString("dateTime"));
					record.setFlow(row.getString("flow"));
					record.setName(row.getString("name"));
					// Rows are appended to the existing list. If a later row is missing a key, the
					// rows already added stay in the list.
					activity.items.add(record);
				}
			}
			if (activity.category.equals("zhuanqu")){
				JSONArray jsonArray = jsonResult.getJSONArray("listEarn");
				for (int i = 0; i < jsonArray.length(); i ++ ){
					JSONObject row = jsonArray.getJSONObject(i);
					UserAddress record = new UserAddress();
					record.setAccount(row.getString("account"));
					record.setDateTime(row.getString("dateTime"));
					record.setFlow(row.getString("flow"));
					record.setName(row.getString("name"));
					activity.items.add(record);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs after the catch, so the list is rebuilt, scrolled to the top and the dialog closed
		// even when parsing failed.
		ChartsCommAdapter adapter = new ChartsCommAdapter(activity);
		activity.listView.setAdapter(adapter);
		activity.scrollView.smoothScrollTo(0, 0);
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponse(JSONObject arg0) {
		loadChartsData(arg0);
	}
}
