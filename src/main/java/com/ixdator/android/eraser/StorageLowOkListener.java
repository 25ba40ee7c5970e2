/*
 * The activity argument is not kept; a click just dismisses the dialog the listener is on.
 */
package com.ixdator.android.eraser;

import android.content.DialogInterface;

/**
 * Closes the storage low dialog.
 */
final class StorageLowOkListener implements DialogInterface.OnClickListener {
    StorageLowOkListener(MainActivity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
