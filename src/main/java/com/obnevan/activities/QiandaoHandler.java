/*
 * Runs the shake-to-sign-in step on the handler's thread when it receives message code 10. It
 * animates the two shake images apart and back. It then either sends a signed sign-in request with
 * a random flow amount, or, if the user already signed in today, shows a toast and clears the
 * shaking flag after 2000 ms. The sign-in and error listeners handle the reply, and each of them
 * also clears the flag.
 */
package com.obnevan.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.views.NewToast;

import java.sql.Date;
import java.text.SimpleDateFormat;

class QiandaoHandler extends Handler {

	QiandaoHandler(QiandaoActivity qiandaoactivity) {
		activity = qiandaoactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 10:
			// Measuring with unspecified specs gives the view's natural height even before layout.
			int widthSpec = View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

			activity.shakeShowView.measure(widthSpec, heightSpec);
			int height = activity.shakeShowView.getMeasuredHeight();

			// Each image moves half that height, for example 150 px up and down for a height of
			// 300; one reverse repeat brings both back after 1000 ms in total.
			TranslateAnimation upAnimation = new TranslateAnimation(
					0.0F, 0.0F, 0.0F, 0 - height / 2);
			upAnimation.setDuration(500L);
			upAnimation.setRepeatCount(1);
			upAnimation.setRepeatMode(Animation.REVERSE);
			activity.shakePicOne.startAnimation(upAnimation);

			TranslateAnimation downAnimation = new TranslateAnimation(
					0.0F, 0.0F, 0.0F, height / 2);

			downAnimation.setDuration(500L);
			downAnimation.setRepeatCount(1);
			downAnimation.setRepeatMode(Animation.REVERSE);
			activity.shakePicTwo.startAnimation(downAnimation);
			if (!activity.signedToday) {
				String datetime = (new SimpleDateFormat(
						"yyyyMMddHHmmssSSS"))
						.format(new Date(System.currentTimeMillis()));
				// Math.random is in [0, 1), so this yields 1, 2 or 3.
				int randomFlow = (int) (1.0D + Math.random() * 3D);
				// The signature text joins the phone, the channel, the timestamp and the key with
				// ||, and is hashed below as UTF-8 MD5 hex.
				String sig = activity.userAccount
						+ "||"
						+ DeviceInfo.getInstance().getChannelId()
						+ "||"
						+ datetime
						+ "||"
						+ "YOUR_SIGN_KEY";
				String uri = "http://app.flowservice.example/flow-api-safe/api/signin?channelId="
						+ DeviceInfo.getInstance().getChannelId()
						+ "&phoneNumber="
						+ activity.userAccount
						+ "&timeStamp="
						+ datetime
						+ "&flow=" + randomFlow + "&sig=" + Md5Utils.md5HexUtf8(sig);

				// A new request queue is built for each shake, and the dialog stays up until one
				// of the listeners dismisses it.
				activity.progressDialog.show();
				Volley
						.newRequestQueue(activity)
						.add(new JsonObjectRequest(uri, null, new QiandaoSignInListener(QiandaoHandler.this, randomFlow),
										new QiandaoErrorListener(QiandaoHandler.this)));
			} else {

				NewToast.makeText(activity, "对不起,您今天已经签到过了", Toast.LENGTH_SHORT).show();
				// No request is sent on this path, so the flag is cleared here to let shaking work
				// again after 2 s.
				activity.signinHandler.postDelayed(new QiandaoResetTask(QiandaoHandler.this), 2000L);
			}
			break;
		}
	}

	final QiandaoActivity activity;
}
