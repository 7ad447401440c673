/*
 * Shows a static help layout whose only control is a back button that closes the screen.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnevan.flowcloud.R;

/**
 * 帮助界面:帮助界面
 * 
 * 
 */
public class HelpActivity extends Activity {
	private Button goBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_page_item);

		goBackButton = (Button) findViewById(R.id.go_back_web);

		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
