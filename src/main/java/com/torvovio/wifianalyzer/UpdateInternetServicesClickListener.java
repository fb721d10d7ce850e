/*
 * View click handler that passes every click to the activity to reset its public address status
 * and keeps no state of its own.
 */
package com.torvovio.wifianalyzer;

import android.view.View;

class UpdateInternetServicesClickListener implements View.OnClickListener {
	final MainActivity activity;

	UpdateInternetServicesClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The clicked view is ignored; every click resets the public address status.
		activity.resetPublicAddressStatus();
	}
}
