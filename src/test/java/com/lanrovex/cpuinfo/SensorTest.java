/*
 * Checks the sensors page and the sensor data screen against two sensors that are added to
 * Robolectric's SensorManager before each test. The list page must show the sensors' names and
 * start SensorDataFragment with the type of the tapped sensor. The data screen must show the
 * sensor's name, listen only while resumed and print each event's values, or report that the type
 * has no sensor.
 */
package com.lanrovex.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    private SensorManager sensorManager;
    private Sensor light;

    @Before
    public void addSensors() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Accelerometer A");
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Light L");
        // Added in this order, so the list shows the accelerometer first and the light sensor
        // second.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(light);
    }

    /**
     * An explicit intent for the data screen carrying the sensor type under the same extra key the
     * screen reads.
     */
    private static Intent forType(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SensorDataFragment.class)
                .putExtra("selected_sensor_type", type);
    }

    private static String text(SensorDataFragment activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sensorsPageListsSensorsAndTapOpensTheDataScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(5, false);
        ListView list = activity.findViewById(R.id.list_sensors);
        // Only the two sensors from addSensors are listed, by name, in the order they were added.
        assertEquals(2, list.getCount());
        assertEquals("Accelerometer A", list.getItemAtPosition(0));
        assertEquals("Light L", list.getItemAtPosition(1));

        // Clicking position 1 selects the light sensor, so the started intent must carry
        // TYPE_LIGHT.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorDataFragment.class.getName(), started.getComponent().getClassName());
        assertEquals(Sensor.TYPE_LIGHT, started.getIntExtra("selected_sensor_type", -1));
    }

    @Test
    public void dataScreenFollowsEventsWhileInFront() {
        // setup() runs through onResume, so the listener is registered before the first check.
        ActivityController<SensorDataFragment> controller =
                Robolectric.buildActivity(SensorDataFragment.class, forType(Sensor.TYPE_LIGHT)).setup();
        SensorDataFragment activity = controller.get();
        assertEquals("Light L", text(activity, R.id.sensor_name));
        assertTrue(shadowOf(sensorManager).hasListener(activity, light));

        // The event reaches the registered listener, which shows Arrays.toString of its values,
        // here [42.5].
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {42.5f}).build());
        assertEquals("[42.5]", text(activity, R.id.sensor_values));

        // After pause, this activity has no listener left on any sensor.
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }

    @Test
    public void dataScreenSaysSoWhenTheTypeHasNoSensor() {
        // No pressure sensor was added, so the screen finds none, shows the fallback name and
        // registers nothing on resume.
        SensorDataFragment activity =
                Robolectric.buildActivity(SensorDataFragment.class, forType(Sensor.TYPE_PRESSURE)).setup().get();
        assertEquals("No sensor of this type", text(activity, R.id.sensor_name));
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }
}
