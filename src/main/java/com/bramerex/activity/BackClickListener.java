/*
 * Closes the rules screen when its back button is tapped by finishing the activity given at
 * construction.
 */
package com.bramerex.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener{
	
	final PlayInstructionActivity activity;
	
	BackClickListener(PlayInstructionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
