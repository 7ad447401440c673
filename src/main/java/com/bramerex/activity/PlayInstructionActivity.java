/*
 * Shows the game rules on their own screen. The text comes from the shared PlayGameInfo instance,
 * and a back button finishes the activity through BackClickListener.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.data.PlayGameInfo;

public class PlayInstructionActivity extends Activity {
	private Button goBackButton;

	private TextView gameInstruction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange);
		goBackButton = (Button) findViewById(R.id.button_exchangerule_back);
		gameInstruction = (TextView) findViewById(R.id.list_item_summary);
		String instruction = PlayGameInfo.getInstance().getGameInstruction();
		// A null, empty or whitespace-only instruction falls back to the bundled string resource,
		// so the screen never shows blank text.
		if(instruction == null || instruction.trim().length() == 0){
			gameInstruction.setText(getString(R.string.play_content));
		} else {
			gameInstruction.setText(instruction);
		}
		goBackButton.setOnClickListener(new BackClickListener(this));
	}

}
