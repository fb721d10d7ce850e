/*
 * Handles the rename dialog's Cancel button; its click does nothing, so the dialog just closes
 * with no change saved.
 */
package com.torvovio.wifianalyzer.gui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RenameDeviceListener renameListener;

    CancelClickListener(RenameDeviceListener listener) {
        this.renameListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
