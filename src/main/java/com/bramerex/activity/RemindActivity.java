/*
 * Shows three on/off push switches (a master switch, sound and vibrate) with their states loaded
 * from PreferenceSetting when the screen is built. Each toggle is written back at once. Each
 * boolean field mirrors one stored switch. The button backgrounds are the only on-screen sign of
 * state: one drawable means on and another means off. The sound and vibrate buttons sit inside
 * subLayout, which is hidden whenever the master switch is off, so their stored values are kept
 * but only repainted while the master is on.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.utility.PreferenceSetting;

public class RemindActivity extends Activity implements View.OnClickListener{

	private String	TAG	= "RemindActivity";
	private Context mContext;
	private Button goBackButton;
	private View subLayout;
	private ImageButton pushButton;
	private ImageButton pushSoundButton;
	private ImageButton pushVibrateButton;
	
	/**
	 * Cached copies of the stored switches; onClick flips these and then persists them, so they
	 * must be loaded in initViews before any toggle is handled.
	 */
	private boolean pushFlag;
	private boolean pushSoundFlag;
	private boolean pushVibrateFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_download_youxi);
		mContext = getApplicationContext();
		initViews();
	}

	private void initViews(){
		goBackButton = (Button)findViewById(R.id.go_back_btn);
		subLayout = findViewById(R.id.sub_layout);
		pushButton = (ImageButton)findViewById(R.id.down_flow_button);
		pushSoundButton = (ImageButton)findViewById(R.id.down_game_button);
		pushVibrateButton = (ImageButton)findViewById(R.id.down_youxi_button);
		
		pushVibrateButton.setOnClickListener(this);
		pushSoundButton.setOnClickListener(this);
		pushButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		
		// switch ids: 96 = push notification, 97 = push sound, 98 = push vibrate
		pushFlag = PreferenceSetting.getSwitchStatus(this, GlobalData.SWITCH_PUSH_TOTAL);
		pushSoundFlag = PreferenceSetting.getSwitchStatus(this, GlobalData.SWITCH_PUSH_SOUND);
		pushVibrateFlag = PreferenceSetting.getSwitchStatus(this, GlobalData.SWITCH_PUSH_VIBRATE);
		
		pushButton.setBackgroundResource(pushFlag?R.drawable.icon_liuliangbao_normal
										:R.drawable.icon_invfriend_w);
		
		// With the master off, the sub-buttons keep the background from the layout and are not
		// repainted here; they are painted from their flags only when the master is turned back on
		// in onClick.
		if(pushFlag){
			pushSoundButton.setBackgroundResource(pushSoundFlag?R.drawable.icon_liuliangbao_normal
													:R.drawable.icon_invfriend_w);
			pushVibrateButton.setBackgroundResource(pushVibrateFlag?R.drawable.icon_liuliangbao_normal
													:R.drawable.icon_invfriend_w);
		}else{
			subLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back_btn:
			this.finish();
			break;
		case R.id.down_flow_button:
			// Flip, persist, then repaint, so the stored value and the drawable always match the
			// field after a click.
			pushFlag = pushFlag?false:true;
			PreferenceSetting.setSwitchStatus(this, GlobalData.SWITCH_PUSH_TOTAL, pushFlag);
			pushButton.setBackgroundResource(pushFlag?R.drawable.icon_liuliangbao_normal
					:R.drawable.icon_invfriend_w);
			
			// Turning the master on shows subLayout again and repaints the sub-buttons from flags
			// that were left unchanged while it was off. For example, with sound on, turning the
			// master off and then on shows sound as on again.
			if(pushFlag){
				subLayout.setVisibility(View.VISIBLE);
				pushSoundButton.setBackgroundResource(pushSoundFlag?R.drawable.icon_liuliangbao_normal
												:R.drawable.icon_invfriend_w);
				pushVibrateButton.setBackgroundResource(pushVibrateFlag?R.drawable.icon_liuliangbao_normal
											:R.drawable.icon_invfriend_w);
			}else{
				subLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.down_game_button:
			// Does not check pushFlag, because this button sits in subLayout, which is GONE and so
			// cannot be clicked while the master is off.
			pushSoundFlag = pushSoundFlag?false:true;
			PreferenceSetting.setSwitchStatus(this, GlobalData.SWITCH_PUSH_SOUND, pushSoundFlag);
			pushSoundButton.setBackgroundResource(pushSoundFlag?R.drawable.icon_liuliangbao_normal:R.drawable.icon_invfriend_w);
			break;
		case R.id.down_youxi_button:
			pushVibrateFlag = pushVibrateFlag?false:true;
			PreferenceSetting.setSwitchStatus(this, GlobalData.SWITCH_PUSH_VIBRATE, pushVibrateFlag);
			pushVibrateButton.setBackgroundResource(pushVibrateFlag?R.drawable.icon_liuliangbao_normal:R.drawable.icon_invfriend_w);
			break;
		default:
			break;
		}
	}
}
