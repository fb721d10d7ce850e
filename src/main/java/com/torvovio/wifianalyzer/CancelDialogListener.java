package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The scan is cancelled first, then the dialog is closed.
        this.activity.cancelScan();
        dialog.cancel();
    }
}
