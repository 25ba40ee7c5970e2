/*
 * Writes the working bitmap to the RESULT_KEY work file on the UI thread and only then starts the
 * feather screen, so the file is in place when FeatherLoadTask reads it.
 */
package com.ixdator.android.eraser;

import android.content.Intent;
import android.view.View;

/**
 * Hands the erased picture to the feather screen.
 */
final class DoneClickListener implements View.OnClickListener {
    private final EraserActivity activity;

    DoneClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BitmapFileHelper.saveBitmap(activity.workingBitmap, BitmapFileHelper.getFile(activity, BitmapFileHelper.RESULT_KEY));
        activity.startActivity(new Intent(activity, FeatherActivity.class));
    }
}
