/*
 * Dialog OK handler for the device scan task that only calls resumeNetworkDetails on the task's
 * activity.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ScanDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity.DeviceScanTask scanTask;

    ScanDialogOkListener(final MainActivity.DeviceScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        this.scanTask.mainActivity.resumeNetworkDetails();
    }
}
