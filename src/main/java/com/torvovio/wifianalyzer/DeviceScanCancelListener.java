/*
 * Cancel listener for both the scan progress dialog and the scan results dialog. Cancelling a task
 * that has already finished has no effect, so in that case only the resume matters.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class DeviceScanCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity.DeviceScanTask scanTask;

    DeviceScanCancelListener(final MainActivity.DeviceScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) allows the running background work to be interrupted before the details
        // resume.
        this.scanTask.cancel(true);
        this.scanTask.mainActivity.resumeNetworkDetails();
    }
}
