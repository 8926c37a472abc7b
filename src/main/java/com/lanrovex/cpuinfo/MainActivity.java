/*
 * Builds the six pages once in onCreate and serves them all from one array, so the array's order
 * fixes each page's index, the page count and each title.
 */
package com.lanrovex.cpuinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher: every information page in a ViewPager, each titled by its fragment's toString().
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Page indices follow this order: 0 CPU, 1 SOC, 2 Device, 3 System, 4 Battery, 5 Sensors;
        // the tests select pages by these numbers.
        final Fragment[] pages = {new CPUFragment(), new SOCFragment(), new DeviceFragment(),
                new SystemFragment(), new BatteryInfoFragment(), new SensorFragment()};

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance on each call, so each page is the one object built
                // above.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages[position].toString();
            }
        });
    }
}
