/*
 * Shows the current battery state in a set of text views and keeps them updated from the system's
 * battery-changed broadcast. onCreateView inflates the layout and looks up the seven views before
 * it registers the receiver on the activity, and onDestroyView removes that receiver again.
 * Because ACTION_BATTERY_CHANGED is a sticky broadcast, the last one is delivered as soon as the
 * receiver is registered, so the views fill in at once. Each broadcast is read into raw extras,
 * and three private helpers turn the status, plug and health codes into labels. A broadcast that
 * reports no battery present leaves the views unchanged.
 */
package com.lanrovex.cpuinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BatteryInfoFragment extends Fragment {

    View rootView;
    private TextView mHealthView;
    private TextView mPlugView;
    private TextView mLevelView;
    private TextView mStatusView;
    private TextView mVoltageView;
    private TextView mTemperatureView;
    private TextView mTechnologyView;

    public BatteryInfoFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.battery_fragment, container, false);

        mStatusView = rootView.findViewById(R.id.state);
        mPlugView = rootView.findViewById(R.id.plug);
        mLevelView = rootView.findViewById(R.id.level);
        mVoltageView = rootView.findViewById(R.id.voltage);
        mTemperatureView = rootView.findViewById(R.id.temperature);
        mTechnologyView = rootView.findViewById(R.id.technology);
        mHealthView = rootView.findViewById(R.id.health);

        ButterKnife.bind(this, rootView);

        // Registered last, after every view field is set, because onReceive writes to those fields
        // without a null check and can run right after registration.
        registerBatteryLevelReceiver();
        return rootView;
    }

    // Monitor battery changes
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            // A -1 default marks a missing extra, and the check below then leaves the level at 0
            // instead of dividing by a missing scale.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            // The -1 default matches neither the AC nor the USB case, so a missing extra shows as
            // "Unknown".
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            if (present) {
                int batteryLevel = 0;
                if (level >= 0 && scale > 0) {
                    // Scales the raw level to a percentage. For example, level 45 on scale 50
                    // gives 4500 / 50 = 90, and integer division drops any fraction.
                    batteryLevel = (level * 100) / scale;
                }

                mStatusView.setText(getStatusString(status));
                mPlugView.setText(getPlugTypeString(plugged));
                mLevelView.setText(batteryLevel + " %");

                mVoltageView.setText(voltage + " mV");
                // The extra is given in tenths of a degree, so a raw 312 shows as 31.2 °C; the
                // float cast keeps the decimal.
                mTemperatureView.setText((float) temperature / 10 + " °C");
                mTechnologyView.setText(technology);
                mHealthView.setText(getHealthString(health));
            }
        }
    };

    public void onDestroyView() {
        // Unregisters through the activity because the receiver was registered there. Each view
        // creation registers once and each view destruction unregisters once.
        getActivity().unregisterReceiver(batteryReceiver);

        super.onDestroyView();
    }


    private void registerBatteryLevelReceiver() {
        // The receiver is registered on the activity, not the fragment, so it stays live until
        // onDestroyView unregisters it.
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public String toString() {
        return "Battery";
    }

    // A way to show the Battery health
    private String getHealthString(int health) {
        // Starts as "Unknown" so that any health code without a case below, including a missing
        // extra, keeps that label.
        String healthString = "Unknown";

        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = "Dead";
                break;

            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = "Good";
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = "Over Heat";
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = "Over Voltage";
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = "Failure";
                break;
        }

        return healthString;
    }

    // Determine how the device is plugged to
    private String getPlugTypeString(int plugged) {
        // AC and USB are the only sources named, so any other plug code, including 0 for running
        // on battery, reads "Unknown".
        String plugType = "Unknown";

        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugType = "AC";
                break;

            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = "USB";
                break;
        }

        return plugType;
    }

    // A way to differentiate the battery status
    private String getStatusString(int status) {
        // Any status without a case below, such as a missing extra, keeps "Unknown".
        String statusString = "Unknown";

        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = "Charging";
                break;

            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = "Discharging";
                break;

            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = "Full";
                break;

            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = "Not Charging";
                break;
        }

        return statusString;
    }
}
