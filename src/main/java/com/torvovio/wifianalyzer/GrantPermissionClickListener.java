/*
 * Click handler of the grant-permission button; the dialog it opens pauses the dashboard details
 * while it shows.
 */
package com.torvovio.wifianalyzer;

import android.view.View;

class GrantPermissionClickListener implements View.OnClickListener {
	final MainActivity activity;

	GrantPermissionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The click shows the location permission dialog.
		activity.showLocationPermissionDialog();
	}
}
