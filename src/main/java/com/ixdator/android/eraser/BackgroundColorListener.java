package com.ixdator.android.eraser;

import android.view.View;

/**
 * Switches the feather screen between its bright and dark background.
 */
final class BackgroundColorListener implements View.OnClickListener {
    private final FeatherActivity activity;

    BackgroundColorListener(FeatherActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.isBright = !activity.isBright;
        activity.updateBackground();
    }
}
