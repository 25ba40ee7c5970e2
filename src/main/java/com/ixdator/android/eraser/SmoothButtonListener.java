package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class SmoothButtonListener implements View.OnClickListener {
    SmoothButtonListener(FeatherActivity activity, int level) {}
    public void onClick(View view) {}
}
