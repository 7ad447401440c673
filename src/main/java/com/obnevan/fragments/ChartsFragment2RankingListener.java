/*
 * Volley listener for the ranking shown by ChartsFragment2. It fills in the user's own rank,
 * nickname and flow, appends every list entry to fragment.items, then attaches a fresh
 * ChartsFragment2RankAdapter and closes the progress dialog. It uses the raw Listener type, so
 * onResponse casts the reply to JSONObject.
 */
package com.obnevan.fragments;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnevan.model.Credentials;

class ChartsFragment2RankingListener implements Response.Listener {

    final ChartsFragment2 fragment;

	ChartsFragment2RankingListener(ChartsFragment2 chartsFragment) {
		fragment = chartsFragment;
	}
	
	public void applyRankingData(JSONObject response) {
		try {
			this.fragment.myRank = response.getString("me");
			this.fragment.meText.setText(this.fragment.myRank);
			// A rank of 999 or better shows the badge: me = 12 shows it, while 1500 leaves it as
			// the layout set it.
			if(Integer.parseInt(this.fragment.myRank) <=999) {
				this.fragment.badgeImage.setVisibility(View.VISIBLE);
			}
			this.fragment.nameText.setText(response.getString("nickName"));
			this.fragment.flowText.setText(response.getString("flow") + "M");
			JSONArray list = response.getJSONArray("list");
			// Entries are appended to the existing items, not swapped in, so items grows with each
			// response.
			for (int index = 0; index < list.length(); ++index) {
				JSONObject entry = list.getJSONObject(index);
				Credentials rankEntry = new Credentials();
				rankEntry.setNickname(entry.getString("nickName"));
				rankEntry.setFlow(entry.getString("flow"));
				fragment.items.add(rankEntry);
			}
		}
		catch (JSONException e) {
		    e.printStackTrace();
		}
		// These steps sit after the catch, so a parse failure part-way still gets an adapter over
		// whatever was added and a closed dialog.
		ChartsFragment2RankAdapter adapter = new ChartsFragment2RankAdapter(this.fragment);
		this.fragment.consumeList.setAdapter(adapter);
		this.fragment.progressDialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		applyRankingData((JSONObject) response);
	}
}
