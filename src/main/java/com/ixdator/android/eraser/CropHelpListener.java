package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class CropHelpListener implements View.OnClickListener {
    CropHelpListener(CropActivity activity) {}
    public void onClick(View view) {}
}
