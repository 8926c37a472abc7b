/*
 * Shows the device's CPU ABI as a one-row list. onCreateView builds the row with getCPU and hands
 * it to a CustomAdapter on the layout's ListView.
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

public class CPUFragment extends Fragment {

    View rootView;

    public CPUFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cpu_fragment, container, false);

        ListView cpuListView = rootView.findViewById(R.id.cpuListView);

        // The adapter keeps the activity as its context and later uses it to inflate rows and show
        // toasts.
        CustomAdapter adapter = new CustomAdapter(getActivity(), getCPU());

        cpuListView.setAdapter(adapter);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private ArrayList<Utils> getCPU() {
        ArrayList<Utils> list = new ArrayList<>();

        // Build.CPU_ABI is a fixed build constant, so the single row is built once per view and
        // never refreshed.
        list.add(new Utils("CPU ABI", Build.CPU_ABI));

        return list;
    }

    @Override
    public String toString() {
        return "SOC";
    }
}
