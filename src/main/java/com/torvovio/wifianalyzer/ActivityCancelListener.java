package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

// ActivityCancelListener: notifies the activity, then cancels the dialog
class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    ActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onCancel(DialogInterface dialog) {
		// The activity resumes network details first; only then is the dialog cancelled.
		activity.resumeNetworkDetails();
		dialog.cancel();
	}
}
