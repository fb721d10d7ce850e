/*
 * Checkbox listener that sets the monitor task's adapterStale flag on every change in either
 * direction; the new checked value is not passed on.
 */
package com.torvovio.wifianalyzer.gui;

import android.widget.CompoundButton;

/**
 * The best-channel adapter reads the 1/6/11 mode only when it is built, so a change marks it to
 * be rebuilt on the next update.
 */
final class ClassicChannelsBoxListener implements CompoundButton.OnCheckedChangeListener {
    final NetworkMonitorTask task;

    ClassicChannelsBoxListener(NetworkMonitorTask task) {
        this.task = task;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        task.adapterStale = true;
    }
}
