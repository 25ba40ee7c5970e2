package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class BackgroundColorListener implements View.OnClickListener {
    BackgroundColorListener(FeatherActivity activity) {}
    public void onClick(View view) {}
}
