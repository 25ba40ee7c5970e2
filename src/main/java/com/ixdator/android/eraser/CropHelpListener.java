/*
 * The crop screen's help button shows a dialog with the crop help title and message, styled by the
 * app's alert dialog theme through a ContextThemeWrapper.
 */
package com.ixdator.android.eraser;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.photo.cut.out.studio.R;

final class CropHelpListener implements View.OnClickListener {
    private final CropActivity activity;

    CropHelpListener(CropActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A null positive listener means OK just dismisses the dialog.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppAlertDialog))
                .setTitle(R.string.crop_help_title).setMessage(R.string.crop_help_message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
