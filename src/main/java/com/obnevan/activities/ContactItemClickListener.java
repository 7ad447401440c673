/*
 * Toggles one contact row and keeps the check box, the contact's checked flag and the
 * comma-separated selectedNumbers string in step.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.obnevan.flowcloud.R;

class ContactItemClickListener implements OnItemClickListener 
{
	final ContactListView view;
	
	ContactItemClickListener(ContactListView view){
		this.view = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	{
		LinearLayout linearLayout = (LinearLayout) arg1;
		// Assumes the row is a LinearLayout whose first child contains the check box with id
		// check.
		View linearLeft = linearLayout.getChildAt(0);

		CheckBox checkBox = (CheckBox) linearLeft
				.findViewById(R.id.check);

		if (checkBox.isChecked()) 
		{
			checkBox.setChecked(false);			
			// selectedNumbers holds ",number" for each pick. Picking A then B gives ",A,B", and
			// unticking A removes ",A", leaving ",B".
			view.selectedNumbers = view.selectedNumbers.replace("," + view.contacts.get(arg2).getNumber(), "");			
			// The model flag is updated too, so a redrawn row shows the same state.
			view.contacts.get(arg2).checked = false;			
		}else 
		{
			checkBox.setChecked(true);
			view.selectedNumbers = view.selectedNumbers + "," + view.contacts.get(arg2).getNumber();			
			view.contacts.get(arg2).checked = true;			
		}		
	}
}
