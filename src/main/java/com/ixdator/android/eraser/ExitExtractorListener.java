package com.ixdator.android.eraser;

import android.content.DialogInterface;
import android.view.View;

// SKELETON: to be written
final class ExitExtractorListener implements DialogInterface.OnClickListener {
    ExitExtractorListener(EraserActivity activity, View view) {}
    public void onClick(DialogInterface dialog, int which) {}
}
