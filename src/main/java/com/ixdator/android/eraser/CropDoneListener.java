package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class CropDoneListener implements View.OnClickListener {
    CropDoneListener(CropActivity activity) {}
    public void onClick(View view) {}
}
