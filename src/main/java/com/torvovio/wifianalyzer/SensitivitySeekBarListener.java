/*
 * Updates the activity's sensitivity label whenever the seek bar moves, formatting progress plus
 * 30 into a string resource. Touch start and stop are ignored.
 */
package com.torvovio.wifianalyzer;

import android.widget.SeekBar;

class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    SensitivitySeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset shifts the displayed range: progress 0 shows 30 and progress 50 shows 80.
        String sensitivityString = activity.getString(R.string.tab_best_channels_sensitivity,
                (progress+30));
        activity.sensitivityLabel.setText(sensitivityString);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }
}
