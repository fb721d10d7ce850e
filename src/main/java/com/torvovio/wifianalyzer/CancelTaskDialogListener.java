package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * Listener to call cancel on the task when the dialog button is clicked.
 */
class CancelTaskDialogListener implements DialogInterface.OnClickListener {

    final MainActivity.NetworkRangeValidateTask task;

    CancelTaskDialogListener(MainActivity.NetworkRangeValidateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // true lets the running background thread be interrupted; cancelling a finished task has
        // no effect.
        task.cancel(true);
    }

}
