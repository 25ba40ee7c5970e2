/*
 * The positive answer to the exit-editing dialog finishes the eraser screen and returns to the
 * crop screen below it, where onResume turns the buttons back on.
 */
package com.ixdator.android.eraser;

import android.content.DialogInterface;

/**
 * Stop editing: closes the eraser screen.
 */
final class ExitEditingListener implements DialogInterface.OnClickListener {
    private final EraserActivity activity;

    ExitEditingListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
