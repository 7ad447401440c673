/*
 * Turns accelerometer readings into a rotation of the main activity's background image, so the
 * image tilts against the device. Updates are limited to one every 200 ms, using the timestamp
 * kept on the activity.
 */
package com.obnevan.activities;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

import com.obnevan.support.DeviceInfo;

class CompassSensorListener implements SensorEventListener {
	final MainActivity activity;

	CompassSensorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onSensorChanged(SensorEvent event) {
		// setRotation needs API 11, hence the check for versions above GINGERBREAD_MR1, which is
		// API 10.
		if (DeviceInfo.getInstance().getSdkVersion() > Build.VERSION_CODES.GINGERBREAD_MR1 && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			if ((curTime - this.activity.lastSensorTime) < 200)
				return;
			this.activity.lastSensorTime = curTime;

			float x = event.values[0];
			// atan2 of y and x gives the gravity angle in degrees, and subtracting 90 makes an
			// upright device read 0. For example x=0, y=9.8 gives 90-90=0, while x=9.8, y=0 gives
			// -90, so the image turns by 90.
			float arctangent = (float) (Math.atan2(event.values[1], x) / Math.PI * 180) - 90;
			this.activity.backgroundImage.setRotation(-arctangent);
		}
	}
}
