/*
 * Every progress change, whether from the user or from code, refreshes the SafeModeLayout views.
 * Only the end of a drag calls onModeSelected, and starting a drag does nothing.
 */
package com.galbeto.sdk.ui.widget;

import android.widget.SeekBar;

/**
 * Follows the safe mode slider: the labels track the thumb, and letting go selects the mode.
 */
class SafeModeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SafeModeLayout layout;

    SafeModeSeekListener(SafeModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        layout.updateViews();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        layout.onModeSelected();
    }
}
