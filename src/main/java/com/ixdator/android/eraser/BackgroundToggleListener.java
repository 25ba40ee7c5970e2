/*
 * Toggles the eraser screen's bright-or-dark flag on the activity, then has the activity repaint
 * its background from the new value, so the order matters.
 */
package com.ixdator.android.eraser;

import android.view.View;

/**
 * Switches the eraser's background between bright and dark.
 */
final class BackgroundToggleListener implements View.OnClickListener {
    private final EraserActivity activity;

    BackgroundToggleListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.brightBackground = !activity.brightBackground;
        activity.updateBackgroundColor();
    }
}
