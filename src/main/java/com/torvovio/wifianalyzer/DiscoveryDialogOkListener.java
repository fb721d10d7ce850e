/*
 * Dialog OK handler for the network-list task that only calls resumeNetworkDetails on the task's
 * activity and leaves the task itself untouched.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class DiscoveryDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity.NetworkListTask discoveryTask;

    DiscoveryDialogOkListener(final MainActivity.NetworkListTask discoveryTask) {
        this.discoveryTask = discoveryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.discoveryTask.mainActivity.resumeNetworkDetails();
    }
}
