/*
 * Offers three ways to invite someone. Three text views share one click handler, which opens the
 * QR code screen, opens the share screen, or hands a prefilled text message to the system SMS
 * composer. The back view finishes the activity.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnevan.flowcloud.R;

public class InvitationActivity extends Activity implements View.OnClickListener{

	private TextView qrcodeButton;
	private TextView shareButton;
	private TextView smsButton;

	public void backClick(View v) {
		if (v.getId() == R.id.activity_back) {
			InvitationActivity.this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		qrcodeButton = (TextView)this.findViewById(R.id.invite_qrcode);
		qrcodeButton.setOnClickListener(this);
		shareButton = (TextView)this.findViewById(R.id.invite_share);
		shareButton.setOnClickListener(this);
		smsButton = (TextView)this.findViewById(R.id.invite_sms);
		smsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_qrcode:
			Intent qr = new Intent(this, QrcodeActivity.class);
			startActivity(qr);
			break;
		case R.id.invite_share:
			Intent share = new Intent(this, ShareActivity.class);
			startActivity(share);
			break;
		case R.id.invite_sms:
            // ACTION_SENDTO with a bare smsto: URI leaves the recipient empty so the user picks
            // one in the messaging app, and the sms_body extra prefills the text.
            Intent sendsms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));  
            sendsms.putExtra("sms_body", "流量云，下载即送10M流量，更有1G红包任你霍，不仅有最火爆的视频，还有游戏百玩不厌，快来流量云吧：http://t.cn/RzqV7Dc");
            startActivity(sendsms);
			break;
		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
