/*
 * Shows the about screen with the version name from DeviceInfo and a back button that closes the
 * activity.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.data.DeviceInfo;

public class AboutActivity extends Activity {

	private TextView verText;
	private Button goBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		goBackButton = (Button) findViewById(R.id.goBack);
		verText = (TextView) findViewById(R.id.versionTxt);

		// 版本信息
		verText.setText(DeviceInfo.getInstance().getVerName());

		// 返回按钮
		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// finish removes this activity, so the screen below it on the back stack shows
				// again.
				finish();
			}
		});
	}

}
