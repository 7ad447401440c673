/*
 * Detects a strong shake from sensor values and starts the sign-in flow through the activity's
 * handler.
 */
package com.obnevan.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class QiandaoSensorListener implements SensorEventListener {

	QiandaoSensorListener(QiandaoActivity qiandaoactivity) {
		activity = qiandaoactivity;
	}

	public void onAccuracyChanged(Sensor sensor, int i) {

	}

	public void onSensorChanged(SensorEvent sensorevent) {
		float x = sensorevent.values[0];
		float y = sensorevent.values[1];
		float z = sensorevent.values[2];

		// A shake counts when any of the three values exceeds 13 in magnitude while shaking is
		// false; setting the flag first drops repeated events until a reset task clears it.
		if ((Math.abs(x) > 13 || Math.abs(y) > 13 || Math.abs(z) > 13)
				&& !activity.shaking) {
			activity.shaking = true;
			activity.vibrator.vibrate(200L);
			// Code 10 is the message QiandaoHandler acts on.
			Message message = new Message();
			message.what = 10;
			activity.signinHandler.sendMessage(message);
		}
	}

	final QiandaoActivity activity;
}
