/*
 * Shows a flow-shortage tip picked by the "tip-level" extra, which defaults to 0, with one action
 * button. Levels 0 to 2 close the screen and switch MainActivity's static tab host to the mall
 * tab, while level 3 opens ExchangeListActivity in flow-exchange mode.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;

/**
 * 当流量不足时，提示完成任务获取流量
 */
public class DialogFlowActivity extends Activity implements View.OnClickListener{

	private String TAG = "DialogFlowActivity";
	private Context mContext;
	private  Intent mIntent;
	private int tipLevel;//0,1,2,去赚流量
	
	private TextView content;
	private Button positiveButton;
	private Button negativeButton;
	
	
	/**
	 * 初始化数据
	 * @param tipLevel
	 */
	private void initView(int tipLevel) {
		content = (TextView) findViewById(R.id.flow_content);
		positiveButton = (Button) findViewById(R.id.flow_positive);
		
		// A level outside 0 to 3 leaves the layout's own text and button label unchanged.
		switch (tipLevel) {
		case 0:
			content.setText(getString(R.string.flow_tip_1));
			positiveButton.setText("去赚流量");
			break;
		case 1:
			content.setText(getString(R.string.flow_tip_2));
			positiveButton.setText("去赚流量");
			break;
		case 2:
			content.setText(getString(R.string.flow_tip_3));
			positiveButton.setText("去赚流量");
			break;
		case 3:
			content.setText(getString(R.string.flow_tip_4));
			positiveButton.setText("去兑换流量");
			break;
		}
		positiveButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		mContext = getApplicationContext();
		mIntent = getIntent();
		tipLevel = mIntent.getIntExtra("tip-level", 0);
		setContentView(R.layout.activity_help);
		initView(tipLevel);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flow_positive:
			// Any level other than 3 takes this branch, including values outside 0 to 3.
			if(tipLevel != 3) {
				finish();
				MainActivity.tabHost.setCurrentTabByTag("mall");
			}else {
				//跳转到兑换流量列表
				Intent exchangeIntent = new Intent(this, ExchangeListActivity.class);
				exchangeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				exchangeIntent.putExtra("activity-type", GlobalData.ACTIVITY_FLOW_EXCHANGE);
				startActivity(exchangeIntent);	
				finish();
			}
			
			break;

		}
	}
}
