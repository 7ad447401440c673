/*
 * Handles the contact picker buttons. Select-all and clear-all update every contact and then
 * redraw the list. Confirm returns the picked numbers to the caller as "numberStr" and closes the
 * screen; back closes it without setting a result.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnevan.flowcloud.R;

class ContactSelectClickListener implements OnClickListener 
{
	final ContactListView view;
	
	ContactSelectClickListener(ContactListView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.quanxuan:
			for (int i = 0; i < view.contacts.size(); i++) 
			{
				// Appends ",number" for each contact, the same format the row toggle uses.
				view.selectedNumbers = view.selectedNumbers + "," + view.contacts.get(i).getNumber();
				view.contacts.get(i).checked = true;
			}
			// Redraws the visible rows so their check boxes show the new flags.
			view.listView.invalidateViews();
		break;

		case R.id.quxiaoxuanze:
			for (int i = 0; i < view.contacts.size(); i++) 
			{
				view.selectedNumbers = view.selectedNumbers.replace("," + view.contacts.get(i).getNumber(), "");			
				view.contacts.get(i).checked = false;
			}
			view.listView.invalidateViews();
			break;
		case R.id.btn_add:
			Intent intent = view.getIntent();
			Bundle bundle = new Bundle();
			String tempStr = view.selectedNumbers;
			if (!tempStr.equals("")){				
				// Drops the leading comma, so ",A,B" becomes "A,B". An empty selection is sent as
				// "".
				tempStr = tempStr.substring(1);
			}			
			bundle.putString("numberStr", tempStr); // 把选中的手机号传过去
			intent.putExtras(bundle);
			view.setResult(Activity.RESULT_OK, intent);  //返回选中信息
			view.finish();
			break;
		case R.id.btn_back:
			view.finish();
			break;
		default:
			break;
		}
	}
}
