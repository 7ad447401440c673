/*
 * After every edit, it greys out the amount field while its number is above the balance in
 * fragment.totalFlow, and shows it in the dark text colour otherwise.
 */
package com.obnevan.fragments;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher{

	final SaveFragment1 fragment;
	
	AmountTextWatcher(SaveFragment1 saveFragment){
			fragment
				= saveFragment;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int _amount = 0;
		if(fragment.amountInput.getText().toString() != null && fragment.amountInput.getText().toString().length() > 0)
			try {
				_amount
					= Integer.parseInt(fragment.amountInput.getText().toString());
			} catch (NumberFormatException e) {
				// too many digits for an int: more than any balance
				_amount = Integer.MAX_VALUE;
			}
		else
			_amount = 0;
		// Example: with totalFlow "500", typing 500 gives the dark colour and 501 gives the grey.
		// An empty field counts as 0 and stays dark.
		if(_amount <= Integer.parseInt(fragment.totalFlow)){
			fragment.amountInput.setTextColor(Color.rgb(19, 12, 14));
		}
		if(_amount > Integer.parseInt(fragment.totalFlow)){
			fragment.amountInput.setTextColor(Color.rgb(153, 157, 156));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
