package com.ixdator.android.eraser;

import android.content.DialogInterface;

// SKELETON: to be written
final class StorageLowOkListener implements DialogInterface.OnClickListener {
    StorageLowOkListener(MainActivity activity) {}
    public void onClick(DialogInterface dialog, int which) {}
}
