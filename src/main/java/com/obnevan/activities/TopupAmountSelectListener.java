/*
 * Recomputes the payable amount each time a flow option is picked and shows it in
 * payableAmountView.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class TopupAmountSelectListener implements OnItemSelectedListener 
{
	final TopupActivity activity;
	
	TopupAmountSelectListener(TopupActivity activ){
		activity = activ;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.selectedFlowIndex = position;
		// flowOptions entries must be integer text, because parseInt throws on anything else.
		activity.flowAmount = Integer.parseInt(activity.flowOptions[activity.selectedFlowIndex]);
		// Rounds to two decimals: scale by 100, round, divide by 100f. A quotient of 12.346
		// becomes 1234.6, then 1235, then 12.35.
		float result = Math.round(activity.flowAmount * activity.moneyAmount / 100 * 100.0f) / 100f;
		activity.payableAmountView.setText(result + " ");	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
