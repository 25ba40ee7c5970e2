package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class FeatherBackListener implements View.OnClickListener {
    FeatherBackListener(FeatherActivity activity) {}
    public void onClick(View view) {}
}
