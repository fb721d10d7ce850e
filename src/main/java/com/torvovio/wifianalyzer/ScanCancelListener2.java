package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ScanCancelListener2 implements DialogInterface.OnCancelListener {
    final MainActivity.DeviceScanTask scanTask;

    ScanCancelListener2(final MainActivity.DeviceScanTask scanTask) {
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
