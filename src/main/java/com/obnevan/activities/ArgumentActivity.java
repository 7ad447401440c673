/*
 * Shows the user-agreement layout; backClick closes the screen for the back view.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obnevan.flowcloud.R;

/**
 * 《流量云用户协议》，由领取页的协议链接打开
 */
public class ArgumentActivity extends Activity {

	public void backClick(View v) {
		// Only the view with id activity_back closes the screen; other views routed here do
		// nothing.
		if (v.getId() == R.id.activity_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_argument);
	}
}
