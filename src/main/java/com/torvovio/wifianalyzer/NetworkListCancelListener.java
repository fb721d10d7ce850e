/*
 * Cancels the network list task when its dialog is cancelled, then has the task's activity resume
 * network details, always in that order.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * Listener to stop a network list task if the dialog is canceled.
 */
class NetworkListCancelListener implements DialogInterface.OnCancelListener {

    /**
     * The task also supplies the activity through its mainActivity field.
     */
    final MainActivity.NetworkListTask task;

    NetworkListCancelListener(MainActivity.NetworkListTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Interrupts the task if it is still running; details resume even if the task already
        // finished.
        task.cancel(true);
        task.mainActivity.resumeNetworkDetails();
    }
}
