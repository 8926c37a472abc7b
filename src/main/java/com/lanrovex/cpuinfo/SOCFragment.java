/*
 * Shows hardware, manufacturer, core count, the memory this app's runtime is using and several
 * build fields in a ListView. getSOC collects them once when the view is created, and
 * CustomAdapter renders them.
 */
package com.lanrovex.cpuinfo;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;

public class SOCFragment extends Fragment {
    View rootView;

    public SOCFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.soc_fragment, container, false);

        ListView socListView = rootView.findViewById(R.id.socListView);

        CustomAdapter adapter = new CustomAdapter(getActivity(), getSOC());
        socListView.setAdapter(adapter);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    private ArrayList<Utils> getSOC() {

        ArrayList<Utils> list = new ArrayList<>();


        Runtime rt = Runtime.getRuntime();
        // Used memory is the runtime's allocated heap minus its free part, in whole MB. For
        // example, 48 MB total with 16 MB free gives 32. This covers only this app's Java heap,
        // not the whole device.
        long usedMemInMB = (rt.totalMemory() - rt.freeMemory()) / 1048576L;

        list.add(new Utils("Hardware", Build.HARDWARE));
        list.add(new Utils("Manufacturer", Build.MANUFACTURER));
        // availableProcessors reports the processors available to the runtime at this moment,
        // which can be fewer than the physical cores.
        list.add(new Utils("Cores", Runtime.getRuntime().availableProcessors() + " cores"));
        list.add(new Utils("Used Memory", usedMemInMB + " MB"));
        list.add(new Utils("Serial", Build.SERIAL));
        list.add(new Utils("Type", Build.TYPE));
        list.add(new Utils("Board", Build.BOARD));

        return list;
    }

    @Override
    public String toString() {
        return "SOC";
    }

}
