package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class CropBackListener implements View.OnClickListener {
    CropBackListener(CropActivity activity) {}
    public void onClick(View view) {}
}
