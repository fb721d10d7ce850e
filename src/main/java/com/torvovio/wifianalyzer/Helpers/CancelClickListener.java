/*
 * Negative-button handler for the ping progress dialog; it cancels the PingTask it was built with
 * and allows that task's thread to be interrupted.
 */
package com.torvovio.wifianalyzer.Helpers;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PingTask task;

    CancelClickListener(PingTask task){
        this.task=task;
    }
    public void onClick(DialogInterface dialog, int which) {
        this.task.cancel(true);
    }
}
