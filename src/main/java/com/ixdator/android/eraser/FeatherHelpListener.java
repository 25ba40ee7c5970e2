/*
 * The feather screen's help button shows the feather help title and message in a dialog themed
 * with the app's alert style; OK has a null listener and only dismisses it.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Shows what the smooth levels do.
 */
final class FeatherHelpListener implements View.OnClickListener {
    private final FeatherActivity activity;

    FeatherHelpListener(FeatherActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(R.string.feather_help_title).setMessage(R.string.feather_help_message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
