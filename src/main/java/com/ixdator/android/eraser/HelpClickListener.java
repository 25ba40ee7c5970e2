package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class HelpClickListener implements View.OnClickListener {
    HelpClickListener(EraserActivity activity) {}
    public void onClick(View view) {}
}
