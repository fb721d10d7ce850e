package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

// RescanDialogConfirmListener: asks the activity to check again, then cancels the dialog
class RescanDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RescanDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The permission check runs before the dialog is cancelled. Cancelling also triggers any
        // cancel listener on the dialog.
        MainActivity.hasLocationPermission(activity, true, 1);
        dialog.cancel();
    }
}
