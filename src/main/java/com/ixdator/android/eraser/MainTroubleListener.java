/*
 * Builds and shows a fresh dialog on each click, themed like the help dialog and holding the
 * trouble title and message. OK passes no listener and just closes it.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.photo.cut.out.studio.R;

/**
 * Shows what to do when a picture won't open or storage runs short.
 */
final class MainTroubleListener implements View.OnClickListener {
    private final MainActivity activity;

    MainTroubleListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(R.string.main_trouble_title).setMessage(R.string.main_trouble_message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
