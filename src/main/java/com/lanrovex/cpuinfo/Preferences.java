package com.lanrovex.cpuinfo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the "folder" preference that MemoryUtils.isFolderWritable reads; it opens
 * when that folder is not writable.
 */
public class Preferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.xml.preferences must define the "folder" key that MemoryUtils.isFolderWritable reads.
        addPreferencesFromResource(R.xml.preferences);
    }
}
