/*
 * On a dialog click, deletes the stored-networks preference and, when the activity has a network
 * monitor, clears its BSSID filter so all networks show again.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Listener to clear stored networks.
 */
class ClearStoredNetworksListener implements DialogInterface.OnClickListener {

    final MainActivity.NetworkSelectTask task;

    ClearStoredNetworksListener(MainActivity.NetworkSelectTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(task.activity);
        // apply() writes in the background. The activity's storedNetworks list is left as it was.
        sharedPreferences.edit().remove("pref_stored_networks").apply();
        // The monitor can be null, and then only the preference is cleared.
        if (task.activity.networkMonitor != null) {
            task.activity.networkMonitor.setBssidFilter(null);
        }
    }
}
