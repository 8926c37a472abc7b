package com.lanrovex.cpuinfo;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Started by SensorFragment with the "selected_sensor_type" extra; shows the default sensor of
 * that type and the values of each event while the screen is in front.
 */
public class SensorDataFragment extends Activity implements SensorEventListener {

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private TextView mValuesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_data);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 0 is no sensor type, so a missing extra finds no sensor.
        mSensor = mSensorManager.getDefaultSensor(getIntent().getIntExtra("selected_sensor_type", 0));
        mValuesView = findViewById(R.id.sensor_values);

        TextView nameView = findViewById(R.id.sensor_name);
        nameView.setText(mSensor != null ? mSensor.getName() : "No sensor of this type");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no sensor nothing registers; listening starts on each resume and stops in onPause,
        // so no events arrive while the screen is hidden.
        if (mSensor != null)
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every value of the event is shown, e.g. a light reading of 42.5 as "[42.5]".
        mValuesView.setText(Arrays.toString(event.values));
    }

    /**
     * Accuracy changes are not shown.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
