package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    ActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onCancel(DialogInterface dialog) {
		// The activity resumes network details; the dialog is already cancelled when this runs.
		activity.resumeNetworkDetails();
		dialog.cancel();
	}
}
