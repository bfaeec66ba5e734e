/*
 * Drives the shared lock base through the LockControl theme (id 5) with no phone state. One test
 * adds a proximity sensor and checks that only a lock started after gesture unlock was turned on
 * finishes when the reading drops to 0. The other checks that block-home enables the HomeHelper
 * component while a lock shows and disables it on unlock. Locks started before a setting changes
 * keep the old behaviour.
 */
package com.talralia.elegantlocker.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.talralia.elegantlocker.activities.HomeHelper;
import com.talralia.elegantlocker.locker.interactions.IUnlockListener;
import com.talralia.elegantlocker.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What the lock themes' shared base does while a lock screen shows, through Control. */
@RunWith(RobolectricTestRunner.class)
public class MainLockActivityTest {

	private Application app;
	private Settings settings;

	@Before
	public void setUp() {
		Settings.instance = null;
		app = RuntimeEnvironment.getApplication();
		settings = LockThemes.choose(5);
	}

	@Test
	public void withGestureUnlockOnAHandOverTheProximitySensorUnlocks() {
		// The feature flag and the sensor are both in place before any lock starts.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).addSensor(proximity);

		LockControl off = LockThemes.start(LockControl.class);
		settings.setGestureUnlock(true);
		LockControl on = LockThemes.start(LockControl.class);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 5f }).build());
		assertFalse(on.isFinishing());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 0f }).build());
		assertTrue(on.isFinishing());
		// The lock started before gesture unlock was turned on ignores the sensor.
		assertFalse(off.isFinishing());
	}

	@Test
	public void blockingHomeEnablesHomeHelperUntilTheUnlock() {
		PackageManager packages = app.getPackageManager();
		ComponentName helper = new ComponentName(app, HomeHelper.class);
		LockThemes.start(LockControl.class);
		// Without block-home, the component keeps its manifest default.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packages.getComponentEnabledSetting(helper));

		settings.setBlockHome(true);
		LockControl lock = LockThemes.start(LockControl.class);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(helper));
		// Unlocking to home sets the helper to explicitly disabled, not back to the default.
		lock.unlock(IUnlockListener.UNLOCK_TO_HOME);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(helper));
	}
}
