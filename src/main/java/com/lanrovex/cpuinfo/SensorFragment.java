/*
 * Lists the names of every sensor the device reports, and on a tap starts an Intent aimed at
 * SensorDataFragment carrying the chosen sensor's type. onCreateView queries the SensorManager and
 * fills two parallel lists. onViewCreated, which runs after it, binds the names to the ListView
 * and uses the tapped position to pick the matching sensor.
 */
package com.lanrovex.cpuinfo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SensorFragment extends Fragment {

	View rootView;
	private List<Sensor> deviceSensors;
	private SensorManager mSensorManager;
	List <String> sensorNames;
	List<Sensor> sensors;


	public SensorFragment(){

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sensor_fragment, container, false);

		// The lists must be filled here because onViewCreated reads sensorNames and sensors right
		// after this method returns.
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

		deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

		sensorNames = new ArrayList<String>();
		sensors = new ArrayList<Sensor>();
		// sensorNames and sensors are filled in the same order, so a list position indexes both to
		// the same sensor.
		for (Sensor sensor : deviceSensors) {
			sensorNames.add(sensor.getName());
			sensors.add(sensor);
		}

		return rootView;




	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		// rootView is the same view that arrives here as view, since onCreateView returned it.
		ListView lv = rootView.findViewById(R.id.list_sensors);
		lv.setAdapter(new ArrayAdapter<String>(
				getActivity(),R.layout.tview, R.id.text1, sensorNames));



		// Listview on item click listener
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Sensor sensor = sensors.get(position);
				Intent intent = new Intent(getActivity(), SensorDataFragment.class);

				Bundle mBundle = new Bundle();
				// Only the sensor type is passed, so two listed sensors of the same type send the
				// same extra.
				mBundle.putInt(
						"selected_sensor_type", sensor.getType());
				intent.putExtras(mBundle);
				startActivity(intent);
			}

		});
	}

	@Override
	public String toString() {
		return "Sensors";
	}

}
