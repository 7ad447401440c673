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
		
		String string = PlayGameInfo.getInstance().getGameInstruction();
		if (string == null||string.trim().length()==0) {
			string = this.getString(R.string.play_content);
		}
		contentText.setText(string);
		
		backButton.setOnClickListener(new PlayInstructionCloseListener(this));
	}
	
}
