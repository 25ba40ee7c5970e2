package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class BackgroundToggleListener implements View.OnClickListener {
    BackgroundToggleListener(EraserActivity activity) {}
    public void onClick(View view) {}
}
