package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * Listener to stop a task and dismiss the progress dialog if the dialog is canceled.
 */
class LoadNetworksCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity.NetworkSelectTask task;

    LoadNetworksCancelListener(MainActivity.NetworkSelectTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Interrupts the task if it is running; progress is dismissed here because the task may
        // not finish normally.
        task.cancel(true);
        task.activity.dismissProgress();
    }
}
