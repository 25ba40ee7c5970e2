/*
 * Shows the activity's exit dialog on each click, the same confirmation the back key brings up.
 */
package com.ixdator.android.eraser;

import android.view.View;

/**
 * The title button goes back, asking first.
 */
final class TitleBackClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    TitleBackClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
    }
}
