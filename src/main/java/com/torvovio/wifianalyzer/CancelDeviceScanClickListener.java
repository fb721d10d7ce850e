/*
 * Cancel button of the device scan progress dialog. Its dialog.cancel() also fires that dialog's
 * cancel listener, which resumes the details.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class CancelDeviceScanClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDeviceScanClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The scan is cancelled first, then the dialog is closed.
        this.activity.cancelDeviceScan();
        dialog.cancel();
    }
}
