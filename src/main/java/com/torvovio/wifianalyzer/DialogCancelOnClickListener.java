/*
 * Cancels the dialog on any button press; the stored activity is not consulted, and the dialog's
 * cancel listener still runs.
 */
package com.torvovio.wifianalyzer;

import android.content.DialogInterface;

class DialogCancelOnClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogCancelOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
