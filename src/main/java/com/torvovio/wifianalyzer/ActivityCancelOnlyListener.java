/*
 * Dialog cancel listener that only has the main activity resume network details; it does not touch
 * the dialog itself.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ActivityCancelOnlyListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	ActivityCancelOnlyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.resumeNetworkDetails();
	}
}
