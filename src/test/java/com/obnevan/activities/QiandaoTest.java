/*
 * Opens the sign-in screen from the side menu and simulates a shake by sending one accelerometer
 * event to the registered sensor listeners. The tests check the reward on the server and in the
 * user singleton, and the local refusal of a second shake on the same day. They also check that
 * the signed-today mark belongs to one account rather than to the phone, and the message shown
 * when only the server knows of an earlier sign-in.
 */
package com.obnevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubserver.Store;

/** The daily sign-in by shaking the phone. */
public class QiandaoTest extends FlowcloudTest {

	private QiandaoActivity open() {
		Store.addAccount(PHONE, "secret1", "小明", 30);
		remember(PHONE, "secret1");
		MainActivity main = start();
		click(main, R.id.menu_qiandao);
		return next(main);
	}

	private static void shake(QiandaoActivity qiandao) {
		// An acceleration of 20 on one axis must count as a shake. The idle afterwards runs what
		// the listener posted.
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 20, 0, 0 }).build();
		shadowOf((SensorManager) qiandao.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(event);
		idleFor(0);
	}

	@Test
	public void shakeSignsInAndCreditsTheReward() {
		QiandaoActivity qiandao = open();
		shake(qiandao);
		waitFor(() -> lastToast() != null && lastToast().startsWith("恭喜您～成功签到"));
		int saved = Store.account(PHONE).saved;
		// The reward is not fixed; the test only bounds it to 1 to 3 above the starting 30.
		assertTrue(saved >= 31 && saved <= 33);
		assertEquals(saved, UserInfo.getInstance().getSaved());
		assertTrue(Prefs.isSignedToday(app));

		// Idling 2000 ms lets delayed work from the first sign-in run out before the second shake.
		idleFor(2000);
		shake(qiandao);
		assertEquals("对不起,您今天已经签到过了", lastToast());
		assertEquals(saved, Store.account(PHONE).saved);

		// another account on this phone has not signed in today
		Store.addAccount("13800000002", "secret2", "小红", 30);
		remember("13800000002", "secret2");
		UserInfo.reset();
		MainActivity main = start();
		click(main, R.id.menu_qiandao);
		shake(next(main));
		waitFor(() -> Store.account("13800000002").saved > 30);
	}

	@Test
	public void theServerRefusesASecondSignInTheSameDay() {
		QiandaoActivity qiandao = open();
		// Signing in directly on the store with 2 takes saved to 32 without the app knowing, so
		// only the server can refuse. The local user keeps 30 because nothing is credited.
		Store.signIn(Store.account(PHONE), 2);
		shake(qiandao);
		waitFor(() -> "对不起您今天已经签到过了".equals(lastToast()));
		assertEquals(32, Store.account(PHONE).saved);
		assertEquals(30, UserInfo.getInstance().getSaved());
	}
}
