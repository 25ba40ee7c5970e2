/*
 * The negative answer to the exit-editing dialog: it dismisses the dialog and leaves the eraser
 * screen and its edit as they are.
 */
package com.ixdator.android.eraser;

import android.content.DialogInterface;

/**
 * Keeps editing: closes the exit dialog only.
 */
final class CancelExitEditingListener implements DialogInterface.OnClickListener {
    CancelExitEditingListener(EraserActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
