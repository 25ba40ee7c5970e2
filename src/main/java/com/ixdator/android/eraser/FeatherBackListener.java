package com.ixdator.android.eraser;

import android.view.View;

/**
 * Closes the feather screen, back to the eraser.
 */
final class FeatherBackListener implements View.OnClickListener {
    private final FeatherActivity activity;

    FeatherBackListener(FeatherActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
