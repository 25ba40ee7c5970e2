/*
 * Which setting a change goes to depends on whether the auto button is selected at that moment.
 * Both settings store the raw progress, and the value text is refreshed after either.
 */
package com.ixdator.android.eraser;

import android.widget.SeekBar;

/**
 * The shared seek bar: the auto eraser's threshold, or the brush's size for the other tools.
 */
final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserActivity activity;

    SizeSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.autoButton.isSelected()) {
            activity.autoThreshold = progress;
        } else {
            // The width is kept in dip and also handed to the view for the cursor circle.
            activity.eraserWidthDip = progress;
            activity.eraserImageView.setCursorRadiusDip(progress);
        }
        activity.updateSeekBarValue();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
