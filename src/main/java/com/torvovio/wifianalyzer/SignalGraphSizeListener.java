/*
 * Seek bar listener that resizes the activity's signal graph while the bar moves and shows the
 * size as a percentage label, using the same string resource as the channel graph.
 */
package com.torvovio.wifianalyzer;

import android.view.ViewGroup;
import android.widget.SeekBar;

class SignalGraphSizeListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SignalGraphSizeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewGroup.LayoutParams params = activity.signalGraph.getLayoutParams();
        // Scales the stored base height by progress plus 50 percent, so a base of 400 at progress
        // 25 becomes 300 px, and moves don't compound.
        params.height = (int) (activity.signalGraphHeight * (progress + 50) / 100.0f);
        activity.signalGraph.setLayoutParams(params);
        activity.signalGraphSizeText.setText(activity.getString(R.string.channels_graph_size, progress + 50));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
