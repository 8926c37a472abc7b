/*
 * Drives the launcher under Robolectric and checks what each page shows. Each test gets its own
 * set-up activity from the field initializers, switches pages through the shared pager, and then
 * reads list rows as "name: command" strings or reads TextViews by id. Battery tests build
 * ACTION_BATTERY_CHANGED intents with battery() and run the main looper so that the receiver's
 * update lands before the asserts.
 */
package com.lanrovex.cpuinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the pager exists when the fields below read it;
     * JUnit makes a new test instance, and so a new activity, for each test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ViewPager pager = activity.findViewById(R.id.pager);

    /** Moves to a page, as a swipe does, and returns its rows as "name: command". */
    private List<String> rows(int page, int listId) {
        // false makes the switch immediate, and moving to the page makes the pager create that
        // fragment's view, so the id lookup below can find its list.
        pager.setCurrentItem(page, false);
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each adapter item is a Utils row whose command holds the value shown under the name.
            Utils row = (Utils) list.getItemAtPosition(i);
            rows.add(row.getName() + ": " + row.getCommand());
        }
        return rows;
    }

    @Test
    public void pagesAreTitledByTheirFragments() {
        String[] titles = {"SOC", "SOC", "Device", "System", "Battery", "Sensors"};
        // The count is checked first so that the loop cannot pass with pages missing or added.
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
    }

    @Test
    public void cpuPageShowsTheAbi() {
        assertEquals(List.of("CPU ABI: " + Build.CPU_ABI), rows(0, R.id.cpuListView));
    }

    @Test
    public void socPageShowsHardwareCoresAndUsedMemory() {
        List<String> rows = rows(1, R.id.socListView);
        assertEquals("Hardware: " + Build.HARDWARE, rows.get(0));
        assertEquals("Cores: " + Runtime.getRuntime().availableProcessors() + " cores", rows.get(2));
        // Used memory changes between runs, so only its form, a whole number of MB, is checked.
        assertTrue(rows.get(3), rows.get(3).matches("Used Memory: \\d+ MB"));
        assertEquals("Board: " + Build.BOARD, rows.get(6));
    }

    @Test
    public void devicePageShowsAvailableStorageInMegabytes() {
        // 2,621,440 free blocks of 4096 bytes are 10240 MB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000000, 2700000, 2621440);
        List<String> rows = rows(2, R.id.deviceListView);
        assertEquals("Model: " + Build.MODEL, rows.get(0));
        assertEquals("Available Storage: 10240 MB", rows.get(5));
        assertEquals("Fingerprint: " + Build.FINGERPRINT, rows.get(9));
    }

    @Test
    public void systemPageReadsTheActivityDisplay() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the same display the activity uses, so the expected sizes match whatever screen
        // Robolectric sets up.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        List<String> rows = rows(3, R.id.systemListView);
        assertEquals("API Level: " + Build.VERSION.SDK_INT, rows.get(1));
        assertEquals("Height Pixels: " + metrics.heightPixels, rows.get(6));
        assertEquals("Width Pixels: " + metrics.widthPixels, rows.get(7));
        // 160 is DisplayMetrics.DENSITY_DEFAULT, a constant, not this screen's density.
        assertEquals("Density Default: 160", rows.get(10));
    }

    @Test
    public void rowTapToastsNameAndCommand() {
        ListView list = activity.findViewById(R.id.socListView);
        // A ListView creates no child views until it is measured and laid out; without these two
        // calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        // With the list at the top, child 2 is the third row, the Cores row, and the toast must
        // carry that row's name and value.
        list.getChildAt(2).performClick();
        assertEquals("Cores: " + Runtime.getRuntime().availableProcessors() + " cores",
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Voltage, temperature and technology are fixed, so between tests only presence, level, scale
     * and the three codes vary.
     */
    private static Intent battery(boolean present, int level, int scale, int plugged, int health, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryPageShowsTheStickyBroadcast() {
        // The broadcast is sticky and is sent before the page is shown, so the receiver that the
        // battery page registers on opening gets it at once.
        activity.sendStickyBroadcast(battery(true, 57, 200, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_CHARGING));
        pager.setCurrentItem(4, false);
        // Runs pending main-thread work so the intent reaches the receiver before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals("Charging", text(R.id.state));
        assertEquals("USB", text(R.id.plug));
        // 57 of a scale of 200 is 28.5 percent, shown as 28, so the fraction is dropped.
        assertEquals("28 %", text(R.id.level));
        assertEquals("4012 mV", text(R.id.voltage));
        // Temperature comes in tenths of a degree: 312 shows as 31.2.
        assertEquals("31.2 °C", text(R.id.temperature));
        assertEquals("Li-ion", text(R.id.technology));
        assertEquals("Good", text(R.id.health));
    }

    @Test
    public void batteryBranches() {
        // The page is shown first and plain broadcasts follow, so only intents sent after
        // registration reach it.
        pager.setCurrentItem(4, false);
        // Unknown codes and a zero scale.
        activity.sendBroadcast(battery(true, 50, 0, 99, 99, 99));
        ShadowLooper.idleMainLooper();
        assertEquals("Unknown", text(R.id.state));
        assertEquals("Unknown", text(R.id.plug));
        // A scale of 0 must give 0 % whatever the level.
        assertEquals("0 %", text(R.id.level));
        assertEquals("Unknown", text(R.id.health));
        // No battery present: the views keep what they showed.
        activity.sendBroadcast(battery(false, 100, 100, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_DEAD, BatteryManager.BATTERY_STATUS_FULL));
        ShadowLooper.idleMainLooper();
        // These are still the earlier values, although this intent carried Full, Dead, AC and 100
        // of 100.
        assertEquals("Unknown", text(R.id.state));
        assertEquals("0 %", text(R.id.level));
    }

    @Test
    public void leavingTheAppUnregistersTheBatteryReceiver() {
        pager.setCurrentItem(4, false);
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Opening the battery page registers at least one receiver for this action.
        assertFalse(shadowOf(activity.getApplication()).getReceiversForIntent(changed).isEmpty());
        // Taking the activity through pause, stop and destroy must leave no receiver for the
        // action.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(changed).isEmpty());
    }
}
