/*
 * Pages are switched one at a time so that each fragment has a view before it is printed, and
 * print walks that view depth-first, expanding list widgets through their adapters.
 */
package com.lanrovex.cpuinfo;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host here: starts the launcher activity under Robolectric and prints each page's
 * title and the texts it shows. Run with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Switching first makes the pager create this page's view; a page with no view yet
            // would give null, and print writes nothing for null.
            pager.setCurrentItem(i, false);
            System.out.println("== " + pager.getAdapter().getPageTitle(i) + " ==");
            print(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
        }
    }

    private static void print(View view) {
        // AdapterView is tested before ViewGroup because it is one; its rows come from the
        // adapter, so rows that were never laid out are printed too.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++)
                print(list.getAdapter().getView(i, null, list));
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Other containers are walked child by child; views of any other kind print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
