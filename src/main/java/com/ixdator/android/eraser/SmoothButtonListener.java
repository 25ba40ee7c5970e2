package com.ixdator.android.eraser;

import android.view.View;

/**
 * Selects a smooth level and redraws the picture smoothed at it.
 */
final class SmoothButtonListener implements View.OnClickListener {
    private final FeatherActivity activity;
    private final int level;

    SmoothButtonListener(FeatherActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    public void onClick(View view) {
        activity.smoothLevel = level;
        activity.updateSmoothButtons();
        activity.applySmoothing();
        activity.imageView.invalidate();
    }
}
