/*
 * Dialog button handler that asks the activity to reconnect Wi-Fi, then cancels the dialog, which
 * also fires any cancel listener set on it.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ReconnectWifiClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ReconnectWifiClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Reconnect is started before the dialog is cancelled.
        this.activity.reconnectWifi();
        dialog.cancel();
    }
}
