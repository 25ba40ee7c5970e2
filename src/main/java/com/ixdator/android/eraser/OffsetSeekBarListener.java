/*
 * Passes every progress value to the eraser view as the cursor offset in dip, whether the user or
 * code moved the bar, since fromUser is not checked. The tracking callbacks do nothing.
 */
package com.ixdator.android.eraser;

import android.widget.SeekBar;

/**
 * The offset seek bar: how far above the finger the cursor sits.
 */
final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserActivity activity;

    OffsetSeekBarListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraserImageView.setCursorOffsetDip(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
