/*
 * It only dismisses the dialog and never calls into the activity, so the extractor mode, its
 * markers and its history stay as they were.
 */
package com.ixdator.android.eraser;

import android.content.DialogInterface;

/**
 * Closes the leave-the-extractor dialog; the extractor stays.
 */
final class CancelExitExtractorListener implements DialogInterface.OnClickListener {
    CancelExitExtractorListener(EraserActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
