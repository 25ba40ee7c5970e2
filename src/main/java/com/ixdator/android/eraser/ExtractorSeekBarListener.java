package com.ixdator.android.eraser;

import android.widget.SeekBar;

// SKELETON: to be written
final class ExtractorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    ExtractorSeekBarListener(EraserActivity activity) {}
    public void onProgressChanged(SeekBar s, int p, boolean u) {}
    public void onStartTrackingTouch(SeekBar s) {}
    public void onStopTrackingTouch(SeekBar s) {}
}
