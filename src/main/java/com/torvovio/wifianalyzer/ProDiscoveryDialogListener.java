/*
 * Export handler for the network list. The pro version passes the stored devices list to
 * createNetworksXLS, and other versions get a pro-only toast. No connection check is made here.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

class ProDiscoveryDialogListener implements DialogInterface.OnClickListener {
    final MainActivity.NetworkListTask discoveryTask;
    final ArrayList devices;

    ProDiscoveryDialogListener(final MainActivity.NetworkListTask discoveryTask, final ArrayList devices) {
        this.discoveryTask = discoveryTask;
        this.devices = devices;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (MainActivity.isProVersion()) {
            this.discoveryTask.mainActivity.createNetworksXLS(this.devices);
        } else {
            Toast.makeText(this.discoveryTask.mainActivity,
                    this.discoveryTask.mainActivity.getString(R.string.text_this_func_only_available_in_pro), Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so network details resume whether or not the export ran.
        this.discoveryTask.mainActivity.resumeNetworkDetails();
    }
}
