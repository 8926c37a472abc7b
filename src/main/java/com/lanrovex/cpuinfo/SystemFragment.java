/*
 * Shows Android build details and screen metrics as label/value rows in a list. onCreateView
 * inflates the layout, gathers the rows with getSystem, and hands them to a CustomAdapter on the
 * list view. toString returns the fixed label "System".
 */
package com.lanrovex.cpuinfo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;

public class SystemFragment extends Fragment {

    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.system_fragment, container, false);
        ListView listView = rootView.findViewById(R.id.systemListView);
        // getSystem reads through getActivity(), which is set by the time onCreateView runs, so
        // the rows are built here rather than in a constructor.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), getSystem());
        listView.setAdapter(customAdapter);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private ArrayList<Utils> getSystem() {
        ArrayList<Utils> arrayList = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the object passed in, so the height, width and density values read
        // below only hold real data after this call.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        arrayList.add(new Utils("Version", Build.VERSION.RELEASE));
        arrayList.add(new Utils("API Level", String.valueOf(Build.VERSION.SDK_INT)));
        arrayList.add(new Utils("BootLoader", Build.BOOTLOADER));
        arrayList.add(new Utils("Build ID", Build.ID));
        arrayList.add(new Utils("Host", Build.HOST));
        arrayList.add(new Utils("User", Build.USER));
        arrayList.add(new Utils("Height Pixels", String.valueOf(displayMetrics.heightPixels)));
        arrayList.add(new Utils("Width Pixels", String.valueOf(displayMetrics.widthPixels)));
        arrayList.add(new Utils("densityDpi", String.valueOf(displayMetrics.densityDpi)));
        arrayList.add(new Utils("scaledDensity", String.valueOf(displayMetrics.scaledDensity)));
        // This is a platform constant, the same on every device, unlike the measured display
        // values above it.
        arrayList.add(new Utils("Density Default", String.valueOf(DisplayMetrics.DENSITY_DEFAULT)));

        return arrayList;
    }

    @Override
    public String toString() {
        return "System";
    }
}
