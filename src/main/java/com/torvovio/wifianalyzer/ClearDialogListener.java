package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearDialogListener(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Reconnect is started before the dialog is cancelled.
        this.activity.reconnectWifi();
        dialog.cancel();
    }
}
