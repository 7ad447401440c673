/*
 * Runnable that shows a short NewToast with the text fixed at construction, so the message can be
 * shown later wherever it is run.
 */
package com.obnevan.activities;

import android.content.Context;
import android.widget.Toast;

import com.obnevan.views.NewToast;

class SettingsToastTask implements Runnable {

	SettingsToastTask(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public void run() {
		NewToast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	private final Context context;
	private final String text;
}
