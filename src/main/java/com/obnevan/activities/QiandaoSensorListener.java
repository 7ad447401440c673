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
		float f = sensorevent.values[0];
		float f1 = sensorevent.values[1];
		float f2 = sensorevent.values[2];

		if ((Math.abs(f) > 13 || Math.abs(f1) > 13 || Math.abs(f2) > 13)
				&& !activity.shaking) {
			activity.shaking = true;
			activity.vibrator.vibrate(200L);
			Message message = new Message();
			message.what = 10;
			activity.signinHandler.sendMessage(message);
		}
	}

	final QiandaoActivity activity;
}
