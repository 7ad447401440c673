/*
 * Shows the game instruction text from PlayGameInfo, falling back to the packaged play_content
 * string when it is null or only whitespace, with a button handled by
 * PlayInstructionCloseListener.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.data.PlayGameInfo;

public class PlayInstructionActivity2 extends Activity{
	private Button backButton;
	private TextView contentText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_instruction);
		
		backButton = (Button) this.findViewById(R.id.play_instruction_button);
		contentText = (TextView) this.findViewById(R.id.play_instruction_content);
		
		String instruction = PlayGameInfo.getInstance().getGameInstruction();
		// A null or blank instruction is replaced, so the view never shows empty text.
		if (instruction == null||instruction.trim().length()==0) {
			instruction = this.getString(R.string.play_content);
		}
		contentText.setText(instruction);
		
		backButton.setOnClickListener(new PlayInstructionCloseListener(this));
	}
	
}
