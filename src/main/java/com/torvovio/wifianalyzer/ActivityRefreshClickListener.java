package com.torvovio.wifianalyzer;

import android.view.View;

// ActivityRefreshClickListener: forwards the click to the activity
class ActivityRefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	ActivityRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A refresh click shows the location permission dialog rather than refreshing directly.
		activity.showLocationPermissionDialog();
	}
}
