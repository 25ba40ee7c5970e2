/*
 * The eraser screen's help button opens a dialog with the eraser help title and message, themed by
 * the app's alert style; its OK button has no listener and only closes it.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Tells what the eraser's tools do.
 */
final class HelpClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    HelpClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(R.string.eraser_help_title)
                .setMessage(R.string.eraser_help_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
