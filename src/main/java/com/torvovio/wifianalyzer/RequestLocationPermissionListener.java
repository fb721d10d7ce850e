/*
 * Dialog button handler that calls MainActivity's static hasLocationPermission with this activity,
 * true and 1, ignores its result, and then cancels the dialog.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class RequestLocationPermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RequestLocationPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The permission request runs before the dialog is cancelled. Cancelling also triggers any
        // cancel listener on the dialog.
        MainActivity.hasLocationPermission(activity, true, 1);
        dialog.cancel();
    }
}
