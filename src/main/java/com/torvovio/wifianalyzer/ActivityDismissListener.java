/*
 * Dialog button listener that has the main activity resume network details and then dismisses the
 * dialog, whichever button was pressed.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ActivityDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resumeNetworkDetails();
		dialog.dismiss();
	}
}
