package com.ixdator.android.eraser;

import android.view.View;

// SKELETON: to be written
final class DoneClickListener implements View.OnClickListener {
    DoneClickListener(EraserActivity activity) {}
    public void onClick(View view) {}
}
