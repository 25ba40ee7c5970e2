package com.ixdator.android.eraser;

import android.content.DialogInterface;

// SKELETON: to be written
final class CancelExitEditingListener implements DialogInterface.OnClickListener {
    CancelExitEditingListener(EraserActivity activity) {}
    public void onClick(DialogInterface dialog, int which) {}
}
