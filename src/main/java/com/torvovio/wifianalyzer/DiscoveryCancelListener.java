/*
 * Cancel handler for the network-list progress dialog. It stops the task, dismisses the progress
 * display and resumes network details, in that order.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class DiscoveryCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity.NetworkListTask discoveryTask;

    DiscoveryCancelListener(final MainActivity.NetworkListTask discoveryTask) {
        this.discoveryTask = discoveryTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) may interrupt the task's worker thread, and onPostExecute will then not
        // run, so the cleanup below has to happen here.
        this.discoveryTask.cancel(true);
        this.discoveryTask.mainActivity.dismissProgress();
        this.discoveryTask.mainActivity.resumeNetworkDetails();
    }
}
