/*
 * Turns a rankingList reply into ChartsFragment1's display. For result "1", it fills the "me"
 * rank, name and flow views and appends each entry of the list array to rankItems. For "-1", it
 * shows the server's msg in a toast. After that, even if parsing threw, it sets a new
 * ChartsFragment1RankAdapter and closes the spinner.
 */
package com.obnevan.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.Credentials;
import com.obnevan.views.NewToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingResponseListener implements Response.Listener<JSONObject>{
	//page持有者
	final ChartsFragment1 fragment;
	
	RankingResponseListener(ChartsFragment1 chartsFragment){
		fragment
			= chartsFragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		//取数据回来，之后加载adapter
		try {
			String result
				= response.getString("result");
			try {
        		JSONArray items;
        		JSONObject item;
        		Credentials rankEntry;
				// Each "me" field has its own try, so one missing field does not stop the others
				// or the list.
				if(result.equals("1")){
					//my rank
					try {
						fragment.myRank
							= response.getString("me");
						fragment.meRank
							.setText(fragment.myRank);
						// A rank of 999 or better shows the badge: "12" shows it and "1000" does
						// not. A non-numeric value falls into the empty catch and leaves the badge
						// as it was.
						if(Integer.parseInt(fragment.myRank) <= 999){
							fragment.topBadge
								.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
					}
					//my name
					try {
						fragment.meName
							.setText(response.getString("nickName"));
					} catch (Exception e) {
					}
					//my flow
					try {
						fragment.meFlow.setText(response.getString("flow") + "M");
					} catch (Exception e) {
					}
                	// A missing list array or a bad entry throws JSONException. Entries already
                	// added are kept, and the adapter below still runs.
                	items = response.getJSONArray("list");
                	for(int i=0; i<items.length(); i++) {
                    	item = items.getJSONObject(i);
                    	rankEntry = new Credentials();
                    	rankEntry.setNickname(item.getString("nickName"));
                    	rankEntry.setFlow(item.getString("flow"));
                    	//保存数据到列表
        				fragment.rankItems.add(rankEntry);
                    }
				}
				if(result.equals("-1")){
					NewToast.makeText(fragment.getActivity(), "加载失败," + response.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Built after parsing, so it sees whatever entries were added, even after an exception.
		ChartsFragment1RankAdapter _adapter
		= new ChartsFragment1RankAdapter(fragment);
		 fragment.rankList.setAdapter(_adapter);
//dismiss dialog
		 fragment.progressDialog.dismiss();
	}

}
