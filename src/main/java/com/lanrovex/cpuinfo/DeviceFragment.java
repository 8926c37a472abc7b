/*
 * Lists device build properties plus the free space on external storage in a ListView. getDevice
 * builds the entries once when the view is created, and CustomAdapter shows them in the order they
 * were added.
 */
package com.lanrovex.cpuinfo;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

public class DeviceFragment extends Fragment {

    View rootView;

    public DeviceFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.device_fragment, container, false);

        ListView deviceListView = rootView.findViewById(R.id.deviceListView);

        CustomAdapter adapter = new CustomAdapter(getActivity(), getDevice());
        deviceListView.setAdapter(adapter);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    // Collects build info and the available space of the external storage directory
    private ArrayList<Utils> getDevice() {
        ArrayList<Utils> list = new ArrayList<>();

        File path = Environment.getExternalStorageDirectory();
        // StatFs reads the filesystem that holds the external storage directory. The figures are
        // taken once, so the shown space does not change while the view lives.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Free bytes are block size times available blocks, divided by 1,048,576 and truncated.
        // For example, 4096-byte blocks × 262,144 blocks = 1,073,741,824 bytes = 1024 MB.
        // blockSize is a long, so the product is computed in long arithmetic.
        long availableStorageInMB = (blockSize * stat.getAvailableBlocks()) / (1024 * 1024);

        list.add(new Utils("Model", Build.MODEL));
        list.add(new Utils("Brand", Build.BRAND));
        list.add(new Utils("Board", Build.BOARD));
        list.add(new Utils("Device", Build.DEVICE));
        list.add(new Utils("Tags", Build.TAGS));
        list.add(new Utils("Available Storage", availableStorageInMB + " MB"));
        list.add(new Utils("Release", Build.VERSION.RELEASE));
        // Joins the release string with the incremental build value in the form "release, Inc:
        // 'incremental'".
        list.add(new Utils("Build release", Build.VERSION.RELEASE + ", Inc: '" + Build.VERSION.INCREMENTAL + "'"));
        list.add(new Utils("Display build", Build.DISPLAY));
        list.add(new Utils("Fingerprint", Build.FINGERPRINT));

        return list;
    }

    @Override
    public String toString() {
        return "Device";
    }
}
