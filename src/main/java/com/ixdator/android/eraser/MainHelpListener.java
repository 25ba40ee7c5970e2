/*
 * Every click builds a new dialog in the app's alert theme with the help title and message. The OK
 * button has a null listener, so pressing it only closes the dialog.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Shows how to use the app.
 */
final class MainHelpListener implements View.OnClickListener {
    private final MainActivity activity;

    MainHelpListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(R.string.main_help_title).setMessage(R.string.main_help_message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
