/*
 * Dialog button handler that only cancels its dialog, which also fires any cancel listener set on
 * that dialog.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the activity field is kept but not read here.
 */
class ProgressCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ProgressCancelClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
