package com.ixdator.android.eraser;

import android.content.DialogInterface;

// SKELETON: to be written
final class CancelExitExtractorListener implements DialogInterface.OnClickListener {
    CancelExitExtractorListener(EraserActivity activity) {}
    public void onClick(DialogInterface dialog, int which) {}
}
