/*
 * Click handler that sends the user to the system location settings when location permission is
 * held but location services are off.
 */
package com.torvovio.wifianalyzer;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocationSettingsClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks must pass; if permission is missing or location is already on, this handler
        // does nothing further.
        if(MainActivity.hasLocationPermission(activity, true, 2)) {
            if (!MainActivity.isLocationEnabled(activity)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
            }
        }
    }
}
