package com.torvovio.wifianalyzer;

import android.view.View;

// ActivityActionClickListener: forwards the click to the activity
class ActivityActionClickListener implements View.OnClickListener {
	final MainActivity activity;

	ActivityActionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is ignored; every click resets the public address status.
		activity.resetPublicAddressStatus();
	}
}
