package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;

/**
 * Listener to load stored networks.
 */
class LoadStoredNetworksListener implements DialogInterface.OnClickListener {

    final MainActivity.NetworkSelectTask task;

    LoadStoredNetworksListener(MainActivity.NetworkSelectTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // load stored networks from preferences
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(task.activity);
        // Stored as one semicolon-separated string of BSSIDs; a missing key reads as empty.
        final String networkList = sharedPreferences.getString("pref_stored_networks",
                "");
        // An empty list clears the filter rather than hiding everything; storedNetworks is left
        // untouched.
        if (networkList.isEmpty()) {
            if (task.activity.networkMonitor != null) {
                task.activity.networkMonitor.setBssidFilter(null);
            }
        } else {
            // split drops trailing empty entries, e.g. "a;b;" gives [a, b]; the Arrays.asList
            // result is fixed-size.
            final String[] networkListArray = networkList.split(";");
            task.activity.storedNetworks = Arrays.asList(networkListArray);
            // storedNetworks is set even when the network monitor does not exist.
            if (task.activity.networkMonitor != null) {
                task.activity.networkMonitor.setBssidFilter(task.activity.storedNetworks);
            }
        }
    }

}
