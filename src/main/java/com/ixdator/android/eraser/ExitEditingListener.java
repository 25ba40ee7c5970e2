package com.ixdator.android.eraser;

import android.content.DialogInterface;

// SKELETON: to be written
final class ExitEditingListener implements DialogInterface.OnClickListener {
    ExitEditingListener(EraserActivity activity) {}
    public void onClick(DialogInterface dialog, int which) {}
}
