/*
 * Switch listener that keeps the analyze, grant-permission and devices buttons enabled exactly
 * while the switch is checked.
 */
package com.torvovio.wifianalyzer;

import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    WifiToggleListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Both branches set the same three buttons, so a button added to one branch needs its
        // opposite setting in the other.
        if (isChecked) {
            this.activity.analyzeButton.setEnabled(true);
            this.activity.grantPermissionButton.setEnabled(true);
            this.activity.devicesButton.setEnabled(true);

        } else {
            this.activity.analyzeButton.setEnabled(false);
            this.activity.grantPermissionButton.setEnabled(false);
            this.activity.devicesButton.setEnabled(false);
        }
    }
}
