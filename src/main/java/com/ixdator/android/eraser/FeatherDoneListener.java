package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class FeatherDoneListener implements View.OnClickListener {
    FeatherDoneListener(FeatherActivity activity) {}
    public void onClick(View view) {}
}
