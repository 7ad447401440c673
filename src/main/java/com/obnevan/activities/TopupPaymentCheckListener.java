/*
 * Stores the checked payment radio button's id on the activity; RadioGroup reports -1 when nothing
 * is checked.
 */
package com.obnevan.activities;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class TopupPaymentCheckListener implements OnCheckedChangeListener
{
	final TopupActivity activity;
	
	TopupPaymentCheckListener(TopupActivity activ){
		activity = activ;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectedPayMethodId = group.getCheckedRadioButtonId();
	}

}
