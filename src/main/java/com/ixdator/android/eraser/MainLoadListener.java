package com.ixdator.android.eraser;

import android.view.View;

/**
 * Disables the five buttons (onResume enables them again) and starts loading a picture.
 */
final class MainLoadListener implements View.OnClickListener {
    private final MainActivity activity;

    MainLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.helpButton.setEnabled(false);
        activity.troubleButton.setEnabled(false);
        activity.mailButton.setEnabled(false);
        activity.shareButton.setEnabled(false);
        activity.loadButton.setEnabled(false);
        MainActivity.startMainLoadTask(activity);
    }
}
