/*
 * Checks radioOption02 on any click, whichever view was clicked.
 */
package com.obnevan.activities;

import android.view.View;
import android.view.View.OnClickListener;

class TopupRadioClickListener implements OnClickListener 
{
	final TopupActivity activity;
	
	TopupRadioClickListener(TopupActivity activ){
		activity = activ;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		activity.radioOption02.setChecked(true);
	}
}
