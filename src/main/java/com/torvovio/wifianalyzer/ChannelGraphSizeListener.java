/*
 * Seek bar listener that resizes the activity's channel graph while the bar moves and shows the
 * new size as a percentage label; touch start and stop do nothing.
 */
package com.torvovio.wifianalyzer;

import android.view.ViewGroup;
import android.widget.SeekBar;

class ChannelGraphSizeListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    ChannelGraphSizeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ViewGroup.LayoutParams params = activity.channelGraph.getLayoutParams();
        // Scales from the stored base height rather than the current one, so repeated moves don't
        // compound; progress 0 gives 50%, so a base of 600 becomes 300 px, and progress 50 gives
        // 100%.
        params.height = (int) (activity.channelGraphHeight * (progress + 50) / 100.0f);
        activity.channelGraph.setLayoutParams(params);
        activity.channelGraphSizeText.setText(activity.getString(R.string.channels_graph_size, progress + 50));
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
